/*
 * Drives the JS SDK's jobs through HybridWebView.callAction on a hybrid page and reads each answer
 * from the last JavaScript the shadowed web view evaluated. The tests cover the native input box
 * (complete, close, a length cap on completing and a cut while typing), the model download's
 * status codes, and bucket uploads with a rejected duplicate, an empty bucket and a retry from the
 * failure callback. They also check which JS events reach the Stat log. await polls by advancing
 * the driver in 100 ms steps under a ten-second wall-clock cap.
 */
package com.dradenor.yk.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.yk.js.download.HttpFetch;
import com.dradenor.yk.js.net.YkNetUtil;
import com.dradenor.yk.js.nlog.BizJSEventHelp;
import com.dradenor.yk.js.nlog.JSEvent;
import com.syronix.airclass.AppDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.backend.YkJsRoutes;

/** The JS SDK's jobs, called by a page through the hybrid bridge. */
@RunWith(RobolectricTestRunner.class)
public class JsSdkTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    /** A hybrid page, as the start command opens it; the JS SDK is called through its bridge. */
    private HybridWebView page() {
        LiveCacheHybridActivity page = (LiveCacheHybridActivity) driver.start(new LiveCacheHybridActivity.IntentBuilder(AppDriver.app())
                .inputHtml("<p>page</p>").build(), 300);
        return page.getHybridWebView();
    }

    /** The argument the page's answer function got last. */
    private JSONObject answer(HybridWebView web, String function) throws Exception {
        driver.run(100);
        // Only the last evaluated script is read, so an answer must be read before another
        // callback is evaluated.
        String url = shadowOf(web).getLastEvaluatedJavascript();
        assertNotNull(url);
        String prefix = "window." + function + "(";
        int start = url.indexOf(prefix);
        assertTrue(url, start >= 0);
        // For a script ending in window.onText({"errNo":0})}, the text between the prefix and the
        // last ")}" is {"errNo":0}, which becomes the JSON object.
        return new JSONObject(url.substring(start + prefix.length(), url.lastIndexOf(")}")));
    }

    private void await(BooleanSupplier done) {
        // The deadline is wall-clock time, so a slow machine gets fewer driver steps; the final
        // assert fails with timed out if the condition never held.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            driver.run(100);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void inputBoxAnswersCompleteAndCloseAndKeepsOverLongText() throws Exception {
        HybridWebView web = page();
        // Initial text hi, limit 5; the answer goes to the page's onText function.
        web.callAction("util_getInputText", new JSONObject("{\"text\":\"hi\",\"maxLen\":5}"), "onText");
        driver.run(300);
        EditText edit = (EditText) driver.find("editText");
        assertEquals("hi", edit.getText().toString());
        edit.setText("hello");
        driver.click("btnComplete", 100);
        JSONObject done = answer(web, "onText");
        assertEquals(0, done.getInt("errNo"));
        assertEquals("hello", done.getJSONObject("data").getString("text"));
        assertNull(driver.find("editText"));

        // A maxLen of 300 still leads to the 200-character cap named in the toast, so 250
        // characters are refused and the box stays open.
        web.callAction("util_getInputText", new JSONObject("{\"maxLen\":300}"), "onClose");
        driver.run(700);
        ((EditText) driver.find("editText")).setText(new String(new char[250]).replace('\0', 'a'));
        driver.click("btnComplete", 100);
        assertEquals("文字长度超出限制(200)", ShadowToast.getTextOfLatestToast());
        assertNotNull(driver.find("editText"));
        driver.click("btnClose", 100);
        // Closing answers errNo -1 to the function given for this call, onClose.
        assertEquals(-1, answer(web, "onClose").getInt("errNo"));
    }

    /** The native input box opened by a page with the text and limit given. */
    private EditText inputBox(String text, int maxLen) throws Exception {
        page().callAction("util_getInputText", new JSONObject().put("text", text).put("maxLen", maxLen), "onText");
        driver.run(300);
        return (EditText) driver.find("editText");
    }

    @Test
    public void inputBoxCutsTypingAtMaxLen() throws Exception {
        EditText edit = inputBox("abcd", 5);
        edit.getText().insert(2, "xyz");
        // abcd plus xyz at index 2 would be 7 characters against a limit of 5, so only x fits: ab
        // + x + cd.
        assertEquals("abxcd", edit.getText().toString());
    }

    @Test
    public void inputBoxTakesTypingIntoATextLongerThanMaxLen() throws Exception {
        EditText edit = inputBox("abcdefghij", 3);
        edit.getText().insert(4, "x");
        // When the starting text is already longer than the limit, 10 characters against 3, an
        // insertion leaves only the first 3, abc, and the x is lost.
        assertEquals("abc", edit.getText().toString());
    }

    @Test
    public void modelDownloadAnswersLoadingThenMd5ThenFolder() {
        HttpFetch fetch = HttpFetch.Companion.getInstance();
        fetch.fetch();
        // gesture answers 1002 right after fetch starts and later 0, with its folder path as data;
        // an unknown type answers 1005.
        assertEquals(1002, fetch.isTaskDownloaded("gesture").getCode());
        await(() -> fetch.getMd5ByType("gesture") != null);
        assertEquals(1005, fetch.isTaskDownloaded("unknown").getCode());
        await(() -> fetch.isTaskDownloaded("gesture").getCode() == 0);
        File dir = new File((String) fetch.isTaskDownloaded("gesture").getData());
        assertTrue(new File(dir, "pose_model.bin").isFile());
        assertTrue(dir.getName().equals(fetch.getMd5ByType("gesture")));
    }

    @Test
    public void bucketUploadPutsTheFileAndAnswersItsCdnUrl() throws Exception {
        Activity activity = driver.start(IndexActivity.createIntent(AppDriver.app()), 300);
        File file = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        List<Object> results = new ArrayList<>();
        // One of two back-to-back uploads fails at once with 429 before any upload finishes; the
        // other later answers its URL.
        YkNetUtil.INSTANCE.uploadBucket(activity, "answer", file, (msg, code) -> { results.add(code); return null; },
                url -> { results.add(url); return null; });
        YkNetUtil.INSTANCE.uploadBucket(activity, "answer", file, (msg, code) -> { results.add(code); return null; },
                url -> { results.add(url); return null; });
        assertEquals(429, results.get(0));
        await(() -> results.size() == 2);
        String url = (String) results.get(1);
        // indexOf("/answer/") + 1 skips the slash, so the stored key starts at answer/ and its
        // object holds the 3 bytes written above.
        assertEquals(3, YkJsRoutes.STORED.get(url.substring(url.indexOf("/answer/") + 1)).length);

        // An empty bucket name reaches the failure callback with 500.
        YkNetUtil.INSTANCE.uploadBucket(activity, "", file, (msg, code) -> { results.add(code); return null; },
                u -> { results.add(u); return null; });
        await(() -> results.size() == 3);
        assertEquals(500, results.get(2));
    }

    @Test
    public void bucketUploadRetriedFromItsFailureCallbackGoesThrough() throws Exception {
        Activity activity = driver.start(IndexActivity.createIntent(AppDriver.app()), 300);
        File file = new File(activity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        List<Object> results = new ArrayList<>();
        YkNetUtil.INSTANCE.uploadBucket(activity, "", file, (msg, code) -> {
            results.add(code);
            // uploadBucket declares IOException, which this callback cannot throw, so it is
            // wrapped unchecked.
            try {
                YkNetUtil.INSTANCE.uploadBucket(activity, "answer", file, (m, c) -> { results.add(c); return null; },
                        url -> { results.add(url); return null; });
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            return null;
        }, url -> { results.add(url); return null; });
        // The first upload fails with 500, and the retry started inside its failure callback still
        // completes with an /answer/ URL.
        await(() -> results.size() == 2);
        assertEquals(500, results.get(0));
        assertTrue(String.valueOf(results.get(1)), String.valueOf(results.get(1)).contains("/answer/"));
    }

    @Test
    public void jsEventSendsNamedStatesOnly() {
        ShadowLog.clear();
        // An empty state name is not logged, so only the gesture start and end give Stat lines,
        // both carrying the gesture trd value and the end adding code 0.
        JSEvent.INSTANCE.state("");
        BizJSEventHelp.INSTANCE.startGesture();
        BizJSEventHelp.INSTANCE.gestureEnd(true, 0);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Stat");
        assertEquals(2, logs.size());
        String trd = JSEvent.INSTANCE.getTrd(JSEvent.PARAM_TRD_KEY_GESTURE);
        assertTrue(logs.get(0).msg.startsWith("AI_HAND_001 [trd, " + trd));
        assertTrue(logs.get(1).msg.startsWith("AI_HAND_002 [trd, " + trd + ", code, 0"));
    }
}
