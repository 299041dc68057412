/*
 * Feeds H5 interaction results as JSON to InteractResultServiceImpl and checks three things: the
 * result view it shows, the script it answers the page with, and, inside a room, the user status
 * it records. lesson fills the preload, init, init-room and step caches for this course and lesson
 * so that RecordActivity can start on them. parse attaches a one-pixel web view, runs the service
 * with a JsCallback named onResult and returns the last script evaluated on that view.
 */
package com.dradenor.yike.mvp.plugin.interactresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import com.syronix.common.web.WebView;
import android.widget.TextView;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;
import com.baidu.homework.livecommon.baseroom.util.PermissionType;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.record.RecordActivity;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.live.playback.pureplayer.PlayActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class InteractResultServiceTest {
    /**
     * Course and lesson ids that differ from the 2001/3001 lesson other tests enter, so these
     * cache entries stay separate.
     */
    private static final long COURSE = 2201;
    private static final long LESSON = 3201;
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    /**
     * Must run before RecordActivity starts. Room id 4201 is set in init, init-room and step
     * alike, and the video address points at a backend segment. The room test passes false and
     * expects no credit line.
     */
    private static void lesson(boolean scorePermission) {
        TeachingPreloading preloading = new TeachingPreloading();
        preloading.mixRoomVideoInfo.videoAddress = System.getProperty(standin.backend.BackendServer.HOST_PROPERTY) + "/playback/segment?videoId=3001&i=0";
        PreloadingCache.getInstance().put(COURSE, LESSON, preloading);
        TeachingInit init = new TeachingInit();
        init.roomInfo.liveRoomId = 4201;
        InitCache.getInstance().put(COURSE, LESSON, init);
        TeachingInitroom initroom = new TeachingInitroom();
        initroom.courseInfo.curLiveRoomId = 4201;
        if (scorePermission) initroom.courseInfo.permissionList.add(PermissionType.SCORE_PERMISSION);
        InitRoomCache.getInstance().put(COURSE, LESSON, initroom);
        StepInfoCache.getInstance().put(COURSE, LESSON, new StepInfo(COURSE, LESSON, 4201, "test"));
    }

    /**
     * Adds a fresh web view each call, so the returned script is only this result's answer.
     */
    private String parse(Activity page, String json) throws Exception {
        WebView web = new WebView(page);
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(web, 1, 1);
        new InteractResultServiceImpl(ComponentServiceManager.getInstance(), COURSE, LESSON)
                .parseInteractResult(page, new JSONObject(json), new HybridWebView.JsCallback("onResult", web));
        driver.run(100);
        return Shadows.shadowOf(web).getLastEvaluatedJavascript();
    }

    /**
     * Returns null once the view is gone, letting tests check that the result has hidden.
     */
    private String shown(String id) {
        TextView view = (TextView) driver.find(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void inTheRoomAResultUpdatesTheStatusShowsTheViewAndAnswersThePage() throws Exception {
        lesson(false);
        Activity room = driver.start(new Intent(AppDriver.app(), RecordActivity.class)
                .putExtra("courseId", COURSE).putExtra("lessonId", LESSON), 300);
        UserStatusManager status = ((IActivity) room).getPresenter().getData().mUserStatusManager;
        // A type 2 result with question 7, a credit text and an energy text.
        String answer = parse(room, "{\"type\":2,\"interactId\":7,\"creditClerk\":\"+5学分\",\"energyClerk\":\"+1能量\"}");

        // The page is answered with an empty string through a call to window.onResult guarded by
        // its existence.
        assertEquals("if(window.onResult){window.onResult(\"\")}void(0);", answer);
        assertEquals("未作答", shown("answer_result_title"));
        assertNull(shown("answer_result_credit"));
        assertEquals("+1能量", shown("answer_result_energy"));
        // The result is recorded as the last user item, for the current user, with interactId 7
        // and answer status 0.
        UserStatusManager.UserItem own = status.getUserList().get(status.getUserList().size() - 1);
        assertEquals(LiveCommonHelper.getInstance().getUserId(), own.uid);
        assertEquals(7, own.interactId);
        assertEquals(0, own.answerStatus);
        // After 3.1 s the result view has hidden itself.
        driver.run(3100);
        assertNull(shown("answer_result_title"));
    }

    @Test
    public void theH5TypesMapToTheResultTypes() throws Exception {
        Activity page = driver.start(PlayActivity.createIntent(AppDriver.app(), "", "认识图形", "", "0", 1, 0, "test"), 300);
        // Each H5 type paired with the title it must show; types 5, 10 and 0 share one title.
        String[][] mapped = {{"1", "未参与"}, {"4", "回答错误"}, {"6", "完成得很棒"}, {"7", "继续加油"}, {"11", "部分正确"},
                {"5", "回答正确"}, {"10", "回答正确"}, {"0", "回答正确"}};
        for (String[] pair : mapped) {
            parse(page, "{\"type\":" + pair[0] + ",\"creditClerk\":\"+1\"}");
            assertEquals("type " + pair[0], pair[1], shown("answer_result_title"));
            assertEquals("+1", shown("answer_result_credit"));
        }
        // A result flagged notShowAnswerResult puts up no view of its own, so after 3.1 s no title
        // is found.
        parse(page, "{\"type\":1,\"notShowAnswerResult\":1}");
        driver.run(3100);
        assertNull(shown("answer_result_title"));
    }
}
