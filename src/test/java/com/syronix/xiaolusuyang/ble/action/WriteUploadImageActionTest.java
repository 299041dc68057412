/*
 * Tests the uploadImageAutoMark JS action by adding a HybridWebView to an activity and calling the
 * action on it. enterRoom signs in and opens lesson 1001/2001's AI room through the ARouter
 * service, so the room activity hosts the page. The answer is read back as the last JavaScript the
 * web view evaluated, after 100 of run time. The tests cover a camera result handed back as an
 * image URL, a denied camera permission as code -1, and a missing tID as code -2 with no camera
 * started.
 */
package com.syronix.xiaolusuyang.ble.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.dradenor.course_ai.LiveAiActivity;
import com.dradenor.course_ai.service.LiveAiRouter;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.services.ai.IAiRoomRouterService;
import com.syronix.xiaolusuyang.ocr.WriteOCRCameraActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The JS action uploadImageAutoMark: a room's web page opens the handwriting camera and gets {code,imgUrl}. */
@RunWith(RobolectricTestRunner.class)
public class WriteUploadImageActionTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        // Finishes all activities after each test, so the router starts from an empty stack.
        driver.finishAll();
    }

    /** A web page shown on the activity, as a room's web container shows it. */
    private HybridWebView page(Activity activity) {
        HybridWebView web = new HybridWebView(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(web);
        return web;
    }

    private String answer(HybridWebView web) {
        // Gives the action time to evaluate its callback before the last script is read.
        driver.run(100);
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /** Signs in and enters lesson 1001/2001's AI room through its router service, as the home page does. */
    private Activity enterRoom(String phone) throws Exception {
        Thread.sleep(2000); // the router's service blocks a second tap within 2 s, across tests
        driver.signIn(phone);
        // Navigation waits until the user service reports the sign-in.
        driver.runUntil(() -> LiveCommonHelper.getUserService().isLogin());
        // driver.run returns the front activity, which is the context the router service is
        // invoked with.
        Activity home = driver.run(500);
        ((IAiRoomRouterService) ARouter.getInstance().build(LiveAiRouter.LIVE_AI_ROOM_ENTER_ROUTER).navigation())
                .invokeService(home, Uri.parse("app://courseAi/enter?courseId=1001&lessonId=2001"));
        // runUntil returns the front activity once the room has opened.
        Activity room = driver.runUntil(() -> driver.front() instanceof LiveAiActivity);
        return room;
    }

    @Test
    public void roomPageOpensTheCameraForItsLessonAndGetsTheImageUrl() throws Exception {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA);
        // Gives every media source a duration of 250 with no preparation delay, so any sound
        // played on the way does not stall.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        // Each test signs in with its own phone number.
        Activity room = enterRoom("13800006601");
        HybridWebView web = page(room);
        // Arguments: type 1, the word to write, and tID. "onAnswer" is the callback name the
        // answer is sent to.
        web.callAction("uploadImageAutoMark", new JSONObject().put("type", 1).put("characters", "永").put("tID", "t9"), "onAnswer");

        Intent camera = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(WriteOCRCameraActivity.class.getName(), camera.getComponent().getClassName());
        // Course 1001 and lesson 2001 come from the enter URI, not from the JS arguments.
        assertEquals(1001L, camera.getLongExtra("INPUT_COURSE_ID", 0));
        assertEquals(2001L, camera.getLongExtra("INPUT_LESSON_ID", 0));
        assertEquals("永", camera.getStringExtra("INPUT_WORD"));
        // Hands the result back as the camera would, with request code 12121 and the image URL in
        // RES_IMAGE_URL.
        web.onActivityResult(room, 12121, Activity.RESULT_OK, new Intent().putExtra("RES_IMAGE_URL", "http://127.0.0.1/w/1.png"));
        // org.json escapes each slash as "\/", hence the escaped URL in the expected text.
        assertTrue(answer(web).contains("{\"code\":0,\"imgUrl\":\"http:\\/\\/127.0.0.1\\/w\\/1.png\"}"));
    }

    @Test
    public void cameraRefusedAtTheSystemPromptAnswersMinus1() throws Exception {
        Activity room = enterRoom("13800006602");
        HybridWebView web = page(room);
        web.callAction("uploadImageAutoMark", new JSONObject().put("type", 1).put("characters", "永").put("tID", "t9"), "onAnswer");
        // Without a granted camera permission, the app first shows its own prompt. The test
        // confirms it and then denies the system request, which answers code -1 with an empty
        // imgUrl.
        driver.click("text:好的", 100);
        driver.answerPermissionRequest(false, 100);
        assertTrue(answer(web).contains("{\"code\":-1,\"imgUrl\":\"\"}"));
    }

    @Test
    public void missingKeyAnswersMinus2AndAPageOutsideARoomGetsNoCamera() throws Exception {
        Activity home = driver.start(AppDriver.launcherIntent(), 500);
        HybridWebView web = page(home);
        // Leaving out tID answers code -2.
        web.callAction("uploadImageAutoMark", new JSONObject().put("type", 1).put("characters", "永"), "onAnswer");
        assertTrue(answer(web).contains("{\"code\":-2,\"imgUrl\":\"\"}"));
        web.callAction("uploadImageAutoMark", new JSONObject().put("type", 1).put("characters", "永").put("tID", "t9"), "onAnswer2");
        // On a page outside a room, even a complete call starts no activity for a result.
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        // No evaluated script names onAnswer2, so this call sends no answer.
        assertFalse(answer(web).contains("onAnswer2"));
    }
}
