/*
 * Enters the AI course room the way a link does, through the ARouter enter service, and follows a
 * lesson from download to end of class. It covers the download page, the signal directory and its
 * locks, and the question pages that signals show while the video waits. It also covers menu
 * jumps, the end-of-class dialog with its countdown, and a 3D scene question. await polls the
 * driver in 100 ms steps for up to 10 s of real time, and enter combines it with sign-in and
 * routing. The router keeps its service between tests, so enter and roomChecksLoginAndCachedRoom
 * sleep 2 s before routing, and tearDown resets the download retry store.
 */
package com.dradenor.course_ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.download.base.ui.blocked.DownloadRetryStore;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.AiEnterRoomData;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.AiEnterRoomDataManager;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.dradenor.coding.unity.model.UnitySubmit;
import com.dradenor.coding.unity.plugin.PlayerImpl;
import com.dradenor.coding.unity.view.State;
import com.dradenor.course_ai.download.LiveAiDownloadActivity;
import com.dradenor.course_ai.player.AiPlayerUtil;
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService;
import com.dradenor.course_ai.service.LiveAiRouter;
import com.dradenor.lib_teaching_course_ai.R;
import com.dradenor.course_ai.service.finish.FinishClassServiceImpl;
import com.dradenor.course_ai.service.finish.IFinishClassService;
import com.dradenor.course_ai.signal.AISignalDirectoryManager;
import com.dradenor.course_ai.signal.AiInteractManager;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalParser;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.video.message.MediaMessage;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.services.ai.IAiDependService;
import com.syronix.airclass.services.ai.IAiRoomRouterService;
import com.syronix.player.core.PlayerListener;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.backend.CourseAiRoutes;
import standin.unity.UnityHost;

/** The AI course room, entered through its router service as a link would. */
@RunWith(RobolectricTestRunner.class)
public class CourseAiTest {
    /**
     * Lesson 2001 of course 1001, the room enterRoom opens; other tests pass their own links to
     * enter.
     */
    private static final String ENTER = "app://courseAi/enter?courseId=1001&lessonId=2001";
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.finishAll();
        // a new process has retried no download yet
        DownloadRetryStore.reset();
    }

    /**
     * Checks the condition, advancing the driver 100 ms between checks, until it holds or 10 s of
     * real time pass; a failure message includes the latest toast.
     */
    private void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            driver.run(100);
        }
        assertTrue("timed out; toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    /** Signs in and enters the lesson through the router; returns the page the enter ends on. */
    private Activity enter(String link, String phone) throws Exception {
        // the router keeps its service between tests, and the service blocks a second tap within 2 s
        Thread.sleep(2000);
        // Signs in only when no user is logged in, so a phone passed on a later enter in the same
        // test has no effect.
        if (!LiveCommonHelper.getUserService().isLogin()) {
            driver.signIn(phone);
            await(() -> LiveCommonHelper.getUserService().isLogin());
        }
        // Lets the signed-in page settle for 500 ms and uses the front activity as the context for
        // the router call.
        Activity home = driver.run(500);
        IAiRoomRouterService router = (IAiRoomRouterService) ARouter.getInstance().build(LiveAiRouter.LIVE_AI_ROOM_ENTER_ROUTER).navigation();
        router.invokeService(home, Uri.parse(link));
        // Two waits: the download page must appear first, then either the room replaces it or the
        // download page shows its retry button.
        await(() -> driver.front() instanceof LiveAiDownloadActivity);
        await(() -> driver.front() instanceof LiveAiActivity || driver.find("live_download_btn") != null);
        // Returns whichever page the enter ended on; callers cast to LiveAiActivity only where
        // they expect success.
        return driver.front();
    }

    private LiveAiActivity enterRoom() throws Exception {
        return (LiveAiActivity) enter(ENTER, "13800005555");
    }

    /** The interaction whose page the room's question layer shows, 0 for none. */
    private static long shownQuestion(LiveAiActivity room) {
        // Reads only the first child of the question layer, as a WebView; the id is the interactId
        // parameter of the last URL it loaded, and an empty layer gives 0.
        FrameLayout layer = room.findViewById(R.id.ai_interact_container);
        if (layer.getChildCount() == 0) return 0;
        String url = shadowOf((android.webkit.WebView) layer.getChildAt(0)).getLastLoadedUrl();
        // Long.parseLong throws when the URL has no interactId, since it receives null.
        return Long.parseLong(Uri.parse(url).getQueryParameter("interactId"));
    }

    @Test
    public void enterDownloadsTheLessonThenOpensTheFullScreenRoom() throws Exception {
        LiveAiActivity room = enterRoom();
        assertEquals(2001, room.getRoomInfo().roomInfo.lessonId);
        // the signal file is where the signal driver reads it, and the driver read it
        assertTrue(new File(DownPathConfig.getFullRecordSignalFileAbsolutePath(1001, 2001, 0)).isFile());
        // Lesson 2001's signals sit at two times, 10000 and 20000 ms, as the other tests look them
        // up.
        assertEquals(2, AISignalDirectoryManager.INSTANCE.getSignalsMap().size());
        List<LiveAiRoomInfo.VideoDirectoryItem> directory = AISignalDirectoryManager.INSTANCE.getRealDirectoryList();
        // a locked question locks itself and everything after it
        int[] unlock = directory.stream().mapToInt(i -> i.isUnlock).toArray();
        // Four directory items: the first two are open, and the locked question at the third entry
        // also locks the fourth.
        assertEquals("[1, 1, 0, 0]", Arrays.toString(unlock));
        // The first signal at 20 s is itself marked as not unlocked.
        assertEquals(0, SignalParser.get(AISignalDirectoryManager.INSTANCE.getSignalsMap().get(20000L).get(0)).get_isUnLocked());
        // no title bar over the room; the video plays the lesson's playlist (40 s)
        assertNull(driver.find("title_bar"));
        assertNotNull(driver.find("ai_player_view"));
        // 40000 ms is the whole playlist's length as the player service reports it.
        assertEquals(40000, AiPlayerUtil.getAiPlayerService().getDurationOfMillionSecond());

        IAiRoomRouterService router = (IAiRoomRouterService) ARouter.getInstance().build(LiveAiRouter.LIVE_AI_ROOM_ENTER_ROUTER).navigation();
        // A second enter from inside the room within the service's 2 s window is refused with the
        // repeat-tap toast.
        router.invokeService(room, Uri.parse(ENTER));
        assertEquals("请勿重复点击", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadShowsItsErrorAndTheRetryOpensTheRoom() throws Exception {
        // Course 1002, lesson 2003 fails its first download, so enter ends on the download page
        // showing the load-failed text.
        Activity page = enter("app://courseAi/enter?courseId=1002&lessonId=2003", "13800005558");
        assertTrue(page instanceof LiveAiDownloadActivity);
        assertTrue(((TextView) driver.find("live_download_tv_content")).getText().toString().contains("加载失败"));
        // The retry succeeds; this lesson's signal map has a single time entry.
        driver.click("live_download_btn", 100);
        await(() -> driver.front() instanceof LiveAiActivity);
        assertEquals(1, AISignalDirectoryManager.INSTANCE.getSignalsMap().size());
    }

    @Test
    public void roomChecksLoginAndCachedRoom() throws Exception {
        // Waits out the router's 2 s repeat guard, as enter does.
        Thread.sleep(2000);
        Activity start = driver.start(AppDriver.launcherIntent(), 3000);
        IAiRoomRouterService router = (IAiRoomRouterService) ARouter.getInstance().build(LiveAiRouter.LIVE_AI_ROOM_ENTER_ROUTER).navigation();
        // Signed out, the router shows the please-log-in toast.
        router.invokeService(start, Uri.parse(ENTER));
        assertEquals("请先登录您的账号", ShadowToast.getTextOfLatestToast());
        // Starting the room activity directly is refused too, with its own not-logged-in toast, so
        // both the router and the room check login.
        Activity room = driver.start(LiveAiActivity.createIntent(start, 1001, 2001), 100);
        assertTrue(room == null || !(room instanceof LiveAiActivity));
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());

        driver.signIn("13800005556");
        await(() -> LiveCommonHelper.getUserService().isLogin());
        // Lesson 9999 fails the room's course check; showedToast matches any toast shown, not just
        // the latest.
        driver.start(LiveAiActivity.createIntent(AppDriver.app(), 1001, 9999), 100);
        assertTrue(ShadowToast.showedToast("课程信息验证失败"));
        assertFalse(driver.front() instanceof LiveAiActivity);
    }

    @Test
    public void videoRunsItsQuestionsThenEndsTheClass() throws Exception {
        LiveAiActivity room = (LiveAiActivity) enter("app://courseAi/enter?courseId=1001&lessonId=2002", "13800005559");
        IAIPlayService video = AiPlayerUtil.getAiPlayerService();
        IAiDependService depend = (IAiDependService) ARouter.getInstance().build(LiveAiRouter.LIVE_AI_DEPEND).navigation();
        // at 4 s the question's signal reaches the room: its page shows, the menu hides, the video waits
        await(() -> shownQuestion(room) == 601);
        assertNull(driver.find("ai_menu_button"));
        // The position just after the 4 s signal; the 500 ms margin covers the 100 ms poll steps.
        long at = video.getCurrentPosition();
        assertTrue(at >= 4000 && at < 4500);
        driver.run(1000);
        // A further second leaves the position unchanged, so the video is held while the question
        // shows.
        assertEquals(at, video.getCurrentPosition());
        // Answering 601 removes its page within 300 ms and lets the video run on.
        depend.doNextInteract(601);
        driver.run(300);
        assertEquals(0, shownQuestion(room));
        assertTrue(video.getCurrentPosition() > at);
        await(() -> shownQuestion(room) == 602);
        depend.doNextInteract(602);
        // the video's end opens the end-of-class dialog
        IFinishClassService finish = ComponentServiceManager.getInstance().getService(IFinishClassService.class);
        await(finish::isShowing);
        // Lesson 2002's video ends at 12000 ms and stays there while the dialog shows.
        assertEquals(12000, video.getCurrentPosition());
    }

    @Test
    public void questionsAreTakenOnlyWhenIdleAndAnsweredOneByOne() throws Exception {
        LiveAiActivity room = enterRoom();
        List<MediaMessage> group = AISignalDirectoryManager.INSTANCE.aiInteractFind(20000);
        // The 20 s group is dispensed first; the 10 s group offered while it is being answered is
        // not taken, and 502, the first question of the 20 s group, is shown.
        AiInteractManager.acceptSignalDispense(group);
        AiInteractManager.acceptSignalDispense(AISignalDirectoryManager.INSTANCE.aiInteractFind(10000));
        assertTrue(AiInteractManager.isAnswering());
        driver.run(300);
        assertEquals(502, shownQuestion(room));

        IAiDependService depend = (IAiDependService) ARouter.getInstance().build(LiveAiRouter.LIVE_AI_DEPEND).navigation();
        // Answering 502 shows 503 at once, without running the driver.
        depend.doNextInteract(502);
        assertEquals(503, shownQuestion(room));
        // the directory lights the question now answered
        assertEquals(LiveAiRoomInfo.VideoDirectoryItem.LIGHT_NO, AISignalDirectoryManager.INSTANCE.getRealDirectoryList().get(2).isLight);
        // the video waits while the group is answered, and goes on at its end
        IAIPlayService video = AiPlayerUtil.getAiPlayerService();
        long at = video.getCurrentPosition();
        driver.run(500);
        assertEquals(at, video.getCurrentPosition());
        depend.doNextInteract(503);
        // After the group's last answer nothing is being answered, and 1.5 s later the video has
        // moved at least 1 s.
        assertFalse(AiInteractManager.isAnswering());
        driver.run(1500);
        assertTrue(video.getCurrentPosition() >= at + 1000);
    }

    @Test
    public void menuJumpsToItsEntriesAndKeepsLockedOnesShut() throws Exception {
        LiveAiActivity room = (LiveAiActivity) enter("app://courseAi/enter?courseId=1001&lessonId=2002", "13800005560");
        IAIPlayService video = AiPlayerUtil.getAiPlayerService();
        driver.click("ai_menu_button", 100);
        // Lesson 2002's menu lists three entries.
        assertEquals(3, ((android.view.ViewGroup) room.findViewById(R.id.ai_menu_list)).getChildCount());
        // the key frame at 8 s: the video goes there and the question at that time runs
        driver.click("text:回顾", 300);
        assertEquals(602, shownQuestion(room));
        assertTrue(video.getCurrentPosition() >= 8000 && video.getCurrentPosition() < 8500);
        IAiDependService depend = (IAiDependService) ARouter.getInstance().build(LiveAiRouter.LIVE_AI_DEPEND).navigation();
        depend.doNextInteract(602);
        driver.click("ai_menu_button", 100);
        // a question entry: its question runs and the video is at its time
        driver.click("text:小测", 300);
        assertEquals(601, shownQuestion(room));
        assertTrue(video.getCurrentPosition() >= 4000 && video.getCurrentPosition() < 4500);
        // one room at a time: this one closes, then lesson 2001's opens
        room.finish();
        // enterRoom keeps the current login and goes through the download page again for lesson
        // 2001.
        enterRoom();
        driver.click("ai_menu_button", 100);
        // The locked entry's label carries the not-unlocked suffix; clicking it only shows the
        // finish-earlier-questions toast.
        driver.click("text:总结 (未解锁)", 100);
        assertEquals("请先完成前面的题目", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roomHandsActivityResultsToItsQuestionPage() throws Exception {
        LiveAiActivity room = enterRoom();
        // Shows the 10 s question page, so the room has a HybridWebView to hand the result to.
        AiInteractManager.acceptSignalDispense(AISignalDirectoryManager.INSTANCE.aiInteractFind(10000));
        driver.run(300);
        HybridWebView page = (HybridWebView) ((FrameLayout) room.findViewById(R.id.ai_interact_container)).getChildAt(0);
        int[] heard = new int[1];
        // A takePhoto action whose only job is to record the request code it receives back.
        page.registerHereditrayAction("takePhoto", new WebAction() {
            @Override
            public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) {
            }

            @Override
            public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
                heard[0] = requestCode;
            }
        });
        page.callAction("takePhoto", new JSONObject(), "onPhoto");
        // The result goes through room.onActivityResult to the page and on to the action, with
        // request code 12121 unchanged.
        room.onActivityResult(12121, Activity.RESULT_OK, new Intent());
        assertEquals(12121, heard[0]);
    }

    @Test
    public void finishDialogCountsDownThenJumpsAndStaysAwayWhileAnswering() throws Exception {
        LiveAiActivity room = enterRoom();
        IFinishClassService finish = ComponentServiceManager.getInstance().getService(IFinishClassService.class);
        AiInteractManager.acceptSignalDispense(AISignalDirectoryManager.INSTANCE.aiInteractFind(10000));
        // While a question is being answered, finishClass shows no dialog.
        finish.finishClass();
        assertFalse(finish.isShowing());
        // Clears the answering state, so the next finishClass can show the dialog.
        AiInteractManager.clearInteract();

        // Stores enter-room data (1, 0) for 1001/2001 so the dialog has a next step to count down
        // to.
        AiEnterRoomDataManager.INSTANCE.put(1001, 2001, new AiEnterRoomData(1, 0));
        finish.finishClass();
        // wait for the server's answer without moving the clock, so the countdown starts at 3
        long end = System.currentTimeMillis() + 10000;
        // Only the main looper is idled, with real sleeps, so no driver time passes and the
        // countdown is seen from 3.
        while (!finish.isShowing() && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        TextView exit = room.findViewById(R.id.exit_room);
        // the texts the button shows, in order, until the room jumps (the clock may skip a tick)
        List<String> shown = new java.util.ArrayList<>();
        // Collects each new button text in order while the room is open, for at most 100 steps of
        // 50 ms.
        for (int i = 0; i < 100 && !room.isFinishing(); i++) {
            String text = exit.getText().toString();
            if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text)) shown.add(text);
            driver.run(50);
        }
        List<String> countdown = Arrays.asList("下一步(3)", "下一步(2)", "下一步(1)");
        // Every text seen must be one of the three countdown labels; containsAll allows a skipped
        // tick.
        assertTrue(shown.toString(), countdown.containsAll(shown));
        assertTrue(room.isFinishing());
    }

    @Test
    public void aNextRouteAnsweredAfterReleaseShowsNoDialog() throws Exception {
        LiveAiActivity room = enterRoom();
        FinishClassServiceImpl finish = (FinishClassServiceImpl) ComponentServiceManager.getInstance().getService(IFinishClassService.class);
        AiEnterRoomDataManager.INSTANCE.put(1001, 2001, new AiEnterRoomData(1, 0));
        finish.finishClass();
        // The service is released right after the request; 6 s later, the answer has neither shown
        // the dialog nor closed the room.
        finish.release();
        driver.run(6000);
        assertFalse(finish.isShowing());
        assertFalse(room.isFinishing());
    }

    @Test
    public void finishDialogWithoutRouteExitsTheRoom() throws Exception {
        LiveAiActivity room = enterRoom();
        IFinishClassService finish = ComponentServiceManager.getInstance().getService(IFinishClassService.class);
        finish.finishClass();
        await(finish::isShowing);
        assertEquals("退出教室", ((TextView) driver.find("exit_room")).getText().toString());
        // Clicking the exit button closes the room, and the backend records lastFrame for lesson
        // 2001.
        driver.click("exit_room", 100);
        assertTrue(room.isFinishing());
        assertTrue(CourseAiRoutes.LESSONS.get(2001L).lastFrame);
    }

    @Test
    public void threeDQuestionStartsItsSceneAndADirectoryJumpClosesIt() throws Exception {
        enter("app://courseAi/enter?courseId=1002&lessonId=2003", "13800005561");
        // Lesson 2003's first download fails, so the retry button is clicked to reach the room.
        driver.click("live_download_btn", 100);
        await(() -> driver.front() instanceof LiveAiActivity);
        LiveAiActivity room = (LiveAiActivity) driver.front();
        FrameLayout scenes = room.findViewById(R.id.ai_na_interact_container);
        IAIPlayService video = AiPlayerUtil.getAiPlayerService();
        // at 5 s the lesson's 3D question: the room starts its scene, which loads, and the video waits
        await(() -> UnityHost.current() != null);
        // Runs the scene's load time plus 200 ms, so the scene view is attached and the loading
        // view hidden.
        driver.run(UnityHost.LOAD_MS + 200);
        assertEquals(1, scenes.getChildCount());
        // The scene goes into the native container, while the web question layer stays empty.
        assertEquals(0, shownQuestion(room));
        assertEquals(android.view.View.GONE, room.findViewById(R.id.ai_loading_view).getVisibility());
        assertNull(driver.find("ai_menu_button"));
        long at = video.getCurrentPosition();
        assertTrue(at >= 5000 && at < 5500);
        driver.run(1000);
        assertEquals(at, video.getCurrentPosition());
        UnityHost unity = UnityHost.current();
        assertTrue(unity.feedback());
        // A state set through the plugin is read back as the plugin's state.
        unity.plugin().onStateChanged(State.BUILT);
        assertEquals(State.BUILT, unity.plugin().getState());
        // its second player in the scene: play, pause, seek
        boolean[] started = new boolean[1];
        // Plays a clip in the scene's second player; started flips on the first frame.
        PlayerImpl player = unity.play("unity/part1.mp4", new PlayerListener() {
            @Override
            public void onFirstVideoOrAudio() {
                started[0] = true;
            }
        });
        await(() -> started[0]);
        assertEquals(Boolean.TRUE, player.isPlaying());
        player.pauseSecondPlayer();
        // After pausing, a seek to 30000 is reported back exactly.
        player.seekSecondPlayer(30000);
        assertEquals(30000, player.secondPlayerCurrentTime());
        // the answer's hand-in unlocks the question on the backend
        Object[] answer = new Object[1];
        // After this hand-in with 7 and 12, the backend marks question 701 of lesson 2003
        // unlocked.
        unity.submit(7, 12, new NetworkClient.SuccessListener<UnitySubmit>() {
            @Override
            public void onResponse(UnitySubmit response) {
                answer[0] = response;
            }
        }, null);
        await(() -> answer[0] != null);
        assertEquals(1, ((UnitySubmit) answer[0]).status);
        assertEquals(Integer.valueOf(1), CourseAiRoutes.LESSONS.get(2003L).unlocked.get(701L));
        // a directory jump away from the question closes the scene; at 5 s the room starts it again
        AiInteractManager.catalogClick(AISignalDirectoryManager.INSTANCE.getRealDirectoryList().get(0));
        assertNull(UnityHost.current());
        assertEquals(0, scenes.getChildCount());
        assertNull(player.isPlaying());
        // Playback reaching 5 s again restarts the scene.
        await(() -> UnityHost.current() != null);
        // done: the scene goes and the video goes on
        UnityHost.current().next();
        assertEquals(0, scenes.getChildCount());
        at = video.getCurrentPosition();
        driver.run(1000);
        assertTrue(video.getCurrentPosition() > at);
    }
}
