/*
 * Calls each JS action of the live hybrid page the way its web page does: through callAction on
 * the hybrid web view with a named callback, then reading the answer out of the script the page
 * runs back. Each test calls openPage once to set up the driver and a page with inline HTML. The
 * call and answer helpers share the calls counter, so each call gets its own callback name. Tests
 * check the answer text and the effects an action has on activities, preferences, login state,
 * logs, the event bus or the backend's recorded state.
 */
package com.baidu.homework.activity.web.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.baidu.homework.activity.live.pay.LivePaySuccessWebActivity;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.activity.user.photo.picker.PhotoPicker;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.EventMessage;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.services.ServiceManager;
import com.syronix.airclass.services.in.ICustomService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

import standin.backend.BackendServer;
import standin.customservice.CustomServiceStandIn;

/** The JS actions, each called through the bridge of a live hybrid page, as its web page calls it. */
@RunWith(RobolectricTestRunner.class)
public class WebActionsTest {
    private AppDriver driver;
    /**
     * The page every action is called on, set by openPage.
     */
    private LiveCacheHybridActivity page;

    @After
    public void tearDown() {
        driver.finishAll();
    }

    private void openPage() {
        // tearDown finishes activities through this driver, so every test calls openPage first.
        driver = new AppDriver();
        page = (LiveCacheHybridActivity) driver.start(new LiveCacheHybridActivity.IntentBuilder(AppDriver.app())
                .inputHtml("<p>page</p>").build(), 300);
    }

    /**
     * Counts calls within one test. JUnit builds a new test instance for each test, so numbering
     * restarts at 1.
     */
    private int calls;

    /** Calls the action the way the page does and returns its answer, or null when none comes. */
    private String call(String action, String params) throws Exception {
        // A fresh name per call, for example onAnswer1 then onAnswer2, so an older answer still in
        // the last script is never taken for this call's.
        String name = "onAnswer" + (++calls);
        page.getHybridWebView().callAction(action, new JSONObject(params), name);
        // Polls up to 20 times, advancing 50 ms of driver time and sleeping 20 ms of real time for
        // actions that answer from another thread. That is about 1.4 s in all before it gives up
        // with null.
        for (int i = 0; i < 20; i++) {
            driver.run(50);
            String answer = answer(name);
            if (answer != null) {
                return answer;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** The answer the page's function got, from the last script run in the page. */
    private String answer(String name) {
        // Only the last evaluated script is read, so any later script, whether an answer or not,
        // hides this one.
        String js = shadowOf(page.getHybridWebView()).getLastEvaluatedJavascript();
        // Takes the text between the name's opening parenthesis and the last ")}". For
        // x{onAnswer3({"k":1})} that is {"k":1}. A script without the name gives null.
        return js != null && js.contains(name + "(") ? js.substring(js.indexOf(name + "(") + name.length() + 1, js.lastIndexOf(")}")) : null;
    }

    @Test
    public void volumeAnswersItsShareOfTheMaximum() throws Exception {
        openPage();
        JSONObject answer = new JSONObject(call("zybGetSYSVolume", "{}"));
        // This answer spells its error key erroNo, unlike the errNo of the unknown-action answer.
        assertEquals(0, answer.getInt("erroNo"));
        assertTrue(answer.getDouble("volume") >= 0 && answer.getDouble("volume") <= 1);
    }

    @Test
    public void unknownNamesGetTheNoSuchActionAnswer() throws Exception {
        openPage();
        // -1 in errNo is the answer for a name no handler takes.
        assertEquals(-1, new JSONObject(call("noSuchName", "{}")).getInt("errNo"));
        // a finder knows it, but its class is of a module not in this app
        assertEquals(-1, new JSONObject(call("preloadAudio", "{}")).getInt("errNo"));
        // actions without an answer
        assertNull(call("webCacheFinishPage", "{}"));
        assertNull(call("webCacheForbidBack", "{}"));
    }

    @Test
    public void pageActionsComeBeforeTheFinders() throws Exception {
        openPage();
        // Data put into the plugin controller is what requestDataFromNative hands back, wrapped
        // with its key.
        page.getPluginController().putData("grade", 3);
        assertEquals("{\"key\":\"grade\",\"data\":3}", call("requestDataFromNative", "{\"key\":\"grade\"}"));
        // Shows the loading view directly so the action below has something to close.
        page.getProviderFactory().getLoadingProvider().showLoadingView();
        assertTrue(driver.find("web_loading_progress") != null);
        call("loadingTypeClose", "{}");
        assertNull(driver.find("web_loading_progress"));
    }

    @Test
    public void impResultOfAPageWithoutAdsIsEmpty() throws Exception {
        openPage();
        // A page with no ads answers type 2 with an empty object.
        assertEquals("{}", call("getLiveImpResult", "{\"type\":2}"));
    }

    /**
     * Static and counted by onPaid while this instance is registered on the bus. The test resets
     * it before use.
     */
    private static int paid;

    /**
     * Receives only event type 17, the one the pay-success action posts.
     */
    @Subscribe(eventType = 17)
    public void onPaid(EventMessage<?> message) {
        paid++;
    }

    @Test
    public void paySuccessOpensTheResultPageAndClosesItsHost() throws Exception {
        openPage();
        paid = 0;
        // Registered only around the call, so the count holds just this action's posts.
        EventBus.register(this);
        call("liveFePaySuccess", "{\"orderId\":\"o5\",\"payWay\":1,\"from\":\"h5\"}");
        EventBus.unregister(this);
        assertEquals(1, paid);
        // The action also stores 1 under this preference key.
        assertEquals(1, LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_EVLUEATE_DIALOG));
        // 600 ms of driver time lets the result page start. It must come to the front with the
        // order id, and the host page must be finishing.
        Activity result = driver.run(600);
        assertTrue(result instanceof LivePaySuccessWebActivity);
        assertEquals("o5", result.getIntent().getStringExtra("INPUT_ORDER_ID"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void uploadImagePicksFromTheGalleryAndAnswersTheImages() throws Exception {
        openPage();
        // No answer comes yet: the action starts the gallery picker and answers only when an image
        // comes back.
        assertNull(call("app_zyb_uploadImage", "{\"count\":\"2\",\"requestWidth\":\"50\"}"));
        Intent gallery = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // An 80 by 40 PNG written to the cache directory is the picked image.
        File picture = new File(page.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the picker's result under PhotoPicker's request code, as on return from the
        // gallery.
        page.onActivityResult(PhotoPicker.REQUEST_CODE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        driver.run(200);
        // Reads the answer of the upload call itself, since calls still holds its number. One
        // picked image gives one entry even though two were allowed, and its URI points to a file
        // that exists.
        JSONObject answer = new JSONObject(answer("onAnswer" + calls));
        assertEquals(1, answer.getJSONArray("images").length());
        assertTrue(new File(Uri.parse(answer.getJSONArray("images").getString(0)).getPath()).exists());
    }

    @Test
    public void closeAndOpenWindowOpensThePageThenAnswersAndCloses() throws Exception {
        openPage();
        // The answer is not awaited here; the action first opens the new page.
        call("closeAndOpenWindow", "{\"url\":\"/course/next\",\"hideNav\":1}");
        Activity next = driver.front();
        assertTrue(next instanceof LiveCacheHybridActivity && next != page);
        // The url extra keeps the relative path as given.
        assertEquals("/course/next", next.getIntent().getStringExtra("url"));
        // The calling page stays open until the page it opened is closed.
        assertFalse(page.isFinishing());
        next.finish();
        driver.run(200);
        // Closing the new page makes the caller answer with an empty object and finish.
        assertTrue(page.isFinishing());
        assertEquals("{}", answer("onAnswer" + calls));
    }

    @Test
    public void customServiceGetsThePagesSessionAndBehaviour() throws Exception {
        openPage();
        // The service registered for ICustomService is read directly to see what the actions
        // passed on.
        CustomServiceStandIn service = (CustomServiceStandIn) ServiceManager.getInstance().getService(ICustomService.class);
        // Counted from here so sessions opened earlier do not shift the index.
        int sessions = service.sessions.size();
        call("openQiyuService", "{\"groupId\":\"9\"}");
        call("recordUserBehavior", "{\"title\":\"课程页\"}");
        assertEquals("9", service.sessions.get(sessions).getString("groupId"));
        assertEquals("课程页", service.behaviors.get(service.behaviors.size() - 1));
    }

    @Test
    public void loginSyncTakesThePagesCookie() throws Exception {
        openPage();
        // A cookie whose session the backend does not know gives status 0.
        assertEquals(0, new JSONObject(call("saleLoginStatusSynchro", "{\"cookie\":\"session=wrong\"}")).getInt("status"));
        BackendServer.User user = new BackendServer.User();
        user.uid = 77;
        user.uname = "网页用户";
        // Registers session s77 on the backend so the cookie below names a signed-in user.
        BackendServer.state().sessions.put("s77", user);
        // The session value is found among other cookie pairs, and the app then counts as logged
        // in with the user's name from the backend.
        assertEquals("{\"status\":1}", call("saleLoginStatusSynchro", "{\"cookie\":\"a=1; session=s77\"}"));
        assertTrue(LoginManager.getInstance().isLogin());
        assertEquals("网页用户", LoginManager.getInstance().getUserInfo().uname);
    }

    @Test
    public void nlogReportsNamedEventsOnly() throws Exception {
        openPage();
        // Cleared so only the logs of the two calls below are counted.
        ShadowLog.clear();
        // A call with an empty name is not reported.
        call("liveNlog", "{\"name\":\"\",\"params\":{\"a\":\"1\"}}");
        call("liveNlog", "{\"name\":\"clickBuy\",\"params\":{\"phone\":\"13800001111\"}}");
        // Stat lines starting with LiveHybrid/ are left out, so exactly one event remains, the
        // named one.
        long events = ShadowLog.getLogs().stream().filter(l -> "Stat".equals(l.tag) && !l.msg.startsWith("LiveHybrid/")).count();
        assertEquals(1, events);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> "Stat".equals(l.tag) && l.msg.contains("clickBuy")));
        // The number in the params must appear in no log line at all.
        assertFalse("a release build sends no mobile number", ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("13800001111")));
    }
}
