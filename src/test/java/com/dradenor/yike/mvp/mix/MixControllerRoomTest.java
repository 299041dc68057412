/*
 * Enters course 2001, lesson 3001 through the app's own flow against the test backend, then checks
 * what the record room wires up. It covers container signals for question packages, the branch
 * card and mute state, capture, mic-link avatars, chat bubbles, the control bar, interaction
 * results, the brand ad, the failed-video cover and seeking. Each test starts from enterRoom and
 * then advances only through the driver's run, runUntil and click calls, so each check reads the
 * room after a set span of playback. Services come from the shared ComponentServiceManager, and
 * the Cocos runtime's recorded calls are read through called.
 */
package com.dradenor.yike.mvp.mix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.homework.common.net.model.v1.EmojiUrls;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.presenter.CocosContainerPresenter;
import com.dradenor.yike.mvp.container.presenter.WebContainerPresenter;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.SignalSender;
import com.dradenor.yike.mvp.plugin.lianmai.service.IVideoInteract2ComponentService;
import com.dradenor.yike.mvp.plugin.plugin.branch.service.IBranchStatusSyncService;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.bubble.TextChatBubble;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.view.model.MessageModel;
import com.dradenor.yike.mvp.plugin.plugin.lcs.LcsCode;
import com.dradenor.yike.mvp.plugin.ppt.capture.service.ICaptureComponentService;
import com.dradenor.yike.mvp.record.RecordProcessActivity;
import com.dradenor.yike.mvp.record.uiconfig.ClassRoomContainerServiceImpl;
import com.dradenor.yike.mvp.record.uiconfig.IClassRoomContainerService;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.EnterRoomCaller;
import com.syronix.player.audio.PlayerMuteState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.cocos.CocosRuntime;

/** The record room of the backend's lesson 2001/3001, entered by its enter button, with the parts its controller makes. */
@RunWith(RobolectricTestRunner.class)
public class MixControllerRoomTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * Holds the record room that enterRoom found in front, typed so tests can reach its root view
     * and data.
     */
    private AbsLiveRoomActivity room;

    @Before
    public void enterRoom() {
        // Granted before anything starts, so the entry flow runs with camera and audio permissions
        // already held.
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        driver.start(new android.content.Intent(AppDriver.app(), com.baidu.homework.activity.index.IndexActivity.class), 300);
        try {
            Thread.sleep(1100); // past the enter button's repeat guard
        } catch (InterruptedException ignored) {
        }
        // Cleared just before entry so that called only sees Cocos calls made by this room.
        CocosRuntime.CALLS.clear();
        // These ids key the caches that later tests read and that tearDown clears.
        EnterRoomCaller.enter(driver, 2001, 3001, "test");
        // Waits until the front activity is a RecordProcessActivity and keeps that activity for
        // the tests.
        room = (AbsLiveRoomActivity) driver.runUntil(() -> driver.front() instanceof RecordProcessActivity);
    }

    @After
    public void tearDown() {
        // Finishes the activities the driver started, so the next test does not begin inside this
        // room.
        driver.finishAll();
        // the entry's answers name this test's backend: no later test finds them
        com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache.getInstance().put(2001, 3001, null);
    }

    /**
     * Fetches the room's component service for the given interface from the process-wide
     * ComponentServiceManager singleton.
     */
    private static <T> T service(Class<T> type) {
        return ComponentServiceManager.getInstance().getService(type);
    }

    /**
     * True when any recorded Cocos call starts with prefix. For example, "update
     * {\"interactId\":8" matches an update whose payload begins with that id. The scan holds the
     * list's own lock so it does not race with calls appended while the room runs.
     */
    private static boolean called(String prefix) {
        synchronized (CocosRuntime.CALLS) {
            return CocosRuntime.CALLS.stream().anyMatch(call -> call.startsWith(prefix));
        }
    }

    /**
     * Builds a media message in the form SignalSender.fireSignal takes, with only the signal
     * number and its JSON body set.
     */
    private static com.dradenor.yike.mvp.video.message.MediaMessage signal(int sigNo, String msg) {
        com.dradenor.yike.mvp.video.message.MediaMessage message = new com.dradenor.yike.mvp.video.message.MediaMessage();
        message.sig_no = sigNo;
        message.msg = msg;
        return message;
    }

    /**
     * The test treats the visibility of the view two parents above the card's default image as the
     * card's own visibility.
     */
    private boolean branchShown() {
        View card = room.findViewById(com.dradenor.lib_teaching_mvp_plugin.R.id.iv_branch_default);
        return ((View) card.getParent().getParent()).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theLessonsQuestionSignalsReachTheContainersOfItsPackagesAtTheirTime() {
        // Container 83 is expected to be the Cocos one, and its container must already exist
        // before playback time moves on.
        CocosContainerPresenter cocos = (CocosContainerPresenter) ContainerManager.getInstance().getContainerPresenter(83);
        assertNotNull(cocos.getContainer().toString(), cocos.getContainer());
        // After 1.5 s the runtime has bootstrapped but has no update yet, which shows the update
        // follows its signal's time and not startup.
        driver.run(1500);
        assertTrue(called("bootstrap"));
        assertFalse(called("update"));
        // The first update must carry question 8, and the reset that later ends it must carry the
        // same id.
        driver.runUntil(() -> called("update"));
        assertTrue(CocosRuntime.CALLS.toString(), called("update {\"interactId\":8"));
        driver.runUntil(() -> called("reset"));
        assertTrue(called("reset {\"interactId\":8"));

        // the question page's signal shows its page over the room; its end takes it away
        assertTrue(ContainerManager.getInstance().getContainerPresenter(21) instanceof WebContainerPresenter);
        // Signal 801 opens question 9's page. The page is taken as the last child added to the
        // content root.
        SignalSender.fireSignal(List.of(signal(801, "{\"interactId\":9}")));
        WebView page = (WebView) ((ViewGroup) room.findViewById(android.R.id.content)).getChildAt(
                ((ViewGroup) room.findViewById(android.R.id.content)).getChildCount() - 1);
        // The loaded URL must end with container 21's index page, with the interactId as its
        // query.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("container/21/index.html?interactId=9"));
        SignalSender.fireSignal(List.of(signal(802, "{\"interactId\":9}")));
        assertNull(page.getParent());
    }

    @Test
    public void aBranchSignalOpensTheCardMutedAndItsEndClosesItUnmuted() {
        IBranchStatusSyncService branch = service(IBranchStatusSyncService.class);
        // Branch start with an empty picture URL and a background colour. Within 200 ms the card
        // shows and the service reports the branch open.
        SignalSender.fireSignal(List.of(signal(LcsCode.SIGN_NO_BRANCH_START, "{\"picUrl\":\"\",\"bgcolor\":\"#336699\"}")));
        driver.run(200);
        assertTrue(branchShown());
        assertTrue(branch.provideBranchOpen());
        // Muting here makes the last check prove that the branch end restores sound, not only that
        // sound was never muted.
        PlayerMuteState.getInstance().setMuted(true);
        SignalSender.fireSignal(List.of(signal(LcsCode.SIGN_NO_BRANCH_END, "{}")));
        driver.run(200);
        assertFalse(branchShown());
        assertTrue(branch.provideBranchClose());
        assertFalse(PlayerMuteState.getInstance().isMuted());
    }

    @Test
    public void captureTakesTheRecordPlayersFrameWithALabel() {
        // Gives the record player 1 s of playback before the capture.
        driver.run(1000);
        service(ICaptureComponentService.class).doCapture(true);
        driver.run(300);
        TextView label = (TextView) driver.find("lr_player_label_text");
        // The label must begin with the marked-time prefix at a time under ten seconds. On
        // failure, the latest toast text is printed to show what appeared instead.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), label.getText().toString().startsWith("已标记 00:0"));
    }

    @Test
    public void micLinkAvatarsComeFromTheRoomsOwnAndClassmateAreas() {
        IVideoInteract2ComponentService interact = service(IVideoInteract2ComponentService.class);
        View own = service(IClassRoomContainerService.class).getMyAvatarContainer();
        // The current user's avatar is the room's own container. Id 42 has no avatar until a
        // classmate view is put under it, and after that the same instance comes back.
        assertSame(own, interact.getUserAvatarView(com.baidu.homework.livecommon.LiveCommonHelper.getInstance().getUserId()));
        assertNull(interact.getUserAvatarView(42L));
        BaseAvatarView classmate = new BaseAvatarView(room);
        ((ClassRoomContainerServiceImpl) service(IClassRoomContainerService.class)).putStudentContainer(42L, classmate);
        assertSame(classmate, interact.getUserAvatarView(42L));
    }

    @Test
    public void aTeachersBubbleShowsInTheRoomsCourseAreaForItsSeconds() {
        ViewGroup course = (ViewGroup) service(IClassRoomContainerService.class).getCourseContainer();
        // A teacher message with empty emoji URLs, for course 2001 and lesson 3001.
        MessageModel message = new MessageModel(9, MessageModel.uType_TEACHER, "同学们好", new EmojiUrls(), 0, 0, 0);
        // Shown with a duration of 1. The bubble is the course area's first child at once, and
        // after 1.1 s the area is empty again.
        new TextChatBubble(room).createBubble(message, 2001, 3001).showBubble(message, 1, false);
        assertEquals("同学们好", ((TextView) course.getChildAt(0)).getText().toString());
        driver.run(1100);
        assertEquals(0, course.getChildCount());
    }

    @Test
    public void aTapShowsTheLiveControlBarWithTheSeekBarUntilBothHideAfterFiveSecondsAndItsButtonsReachTheRoom() {
        com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel model =
                com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel.of(room);
        View seekBar = room.findViewById(com.dradenor.lib_teaching_mvp_ui.R.id.mvp_playback_play_control_seek_view);
        driver.run(200);
        // Before any tap, neither the bar's course name nor the seek bar is shown.
        assertNull(driver.find("tv_control_bar_course_name"));
        assertFalse(seekBar.isShown());

        // A click on the room root is what brings the bar up.
        room.getRoomRoot().performClick();
        driver.run(200);
        assertNotNull(driver.find("tv_control_bar_course_name"));
        // its class timer: the time since the start of the lesson that the backend serves, not since 1970
        String[] timer = ((TextView) driver.find("tv_control_bar_course_timer")).getText().toString().split(":");
        // Seconds since the lesson start that InitRoomCache holds. The timer reads
        // minutes:seconds, so "02:05" counts as 125, and it must match within 2 s.
        long since = System.currentTimeMillis() / 1000 - InitRoomCache.getInstance().getValue(2001, 3001).courseInfo.startTime;
        assertEquals(since, Long.parseLong(timer[0]) * 60 + Long.parseLong(timer[1]), 2);
        assertTrue(model.controlBarVisible.getValue());
        assertTrue(seekBar.isShown());
        // The fast-mode button must set the view model's fastMode and mark itself selected.
        driver.click("iv_fastmode", 200);
        assertTrue(model.fastMode.getValue());
        assertTrue(driver.find("iv_fastmode").isSelected());
        // The screenshot button must end with the saved-screenshot toast.
        driver.click("iv_screenshot", 300);
        assertEquals("截图已保存", ShadowToast.getTextOfLatestToast());

        driver.run(3900); // 4.8 s after the tap
        assertTrue(seekBar.isShown());
        // Another 300 ms passes the 5 s hide, and the bar and the seek bar go together.
        driver.run(300);
        assertNull(driver.find("tv_control_bar_course_name"));
        assertFalse(model.controlBarVisible.getValue());
        assertFalse(seekBar.isShown());
    }

    @Test
    public void anInteractionResultIsShownAndAnsweredByTheRoomsResultService() throws Exception {
        // A one-pixel web view in the content root receives the callback's script.
        com.syronix.common.web.WebView web = new com.syronix.common.web.WebView(room);
        ((ViewGroup) room.findViewById(android.R.id.content)).addView(web, 1, 1);
        service(com.dradenor.yike.mvp.plugin.plugin.interact.IInteractResultService.class).parseInteractResult(room,
                new org.json.JSONObject("{\"type\":6,\"creditClerk\":\"+3学分\"}"),
                new com.baidu.homework.common.ui.widget.HybridWebView.JsCallback("onInteractResult", web));
        driver.run(200);
        // The service answers by evaluating a call to window.onInteractResult on the callback's
        // view.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("window.onInteractResult("));
    }

    @Test
    public void theRoomsBrandAdShowsByLessonStatusAndCountsOnce() {
        // DataStorage keys the ad's show count by this URL, so the count read at the end is per
        // URL.
        String url = System.getProperty(standin.backend.BackendServer.HOST_PROPERTY) + "/playback/segment?videoId=3001&i=0";
        com.dradenor.yike.mvp.plugin.ad.ADPlugin.serve(2001, 3001, 2, url);
        com.dradenor.yike.mvp.data.UserStatusManager status = room.getData().mUserStatusManager;
        // Status 1 keeps the ad hidden; status 0 then shows it and counts the URL once.
        status.updateLessonStatus(1);
        driver.run(300);
        assertNull(driver.find("content_view"));
        status.updateLessonStatus(0);
        driver.run(1000);
        assertNotNull(driver.find("content_view"));
        assertEquals(1, com.syronix.common.datastorage.DataStorage.getInt(url));
    }

    @Test
    public void theAvatarAreaCoversAFailedVideoAndItsRetryPlaysAgain() throws Exception {
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) room.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo on = network.getActiveNetworkInfo();
        // The network is turned off and the video address points at a file not yet written, so the
        // recreated room's player fails and shows the retry cover.
        shadowOf(network).setActiveNetworkInfo(null);
        java.io.File video = new java.io.File(room.getCacheDir(), "lesson.m3u8");
        com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache.getInstance().getValue(2001, 3001).mixRoomVideoInfo.videoAddress = video.getAbsolutePath();
        driver.recreateFront(); // the room made anew, as its network notice's refresh does
        driver.run(500);
        assertNotNull(driver.find("lr_player_cover_retry"));
        // Writes a minimal 60 s HLS playlist and restores the network, so the retry plays and the
        // cover goes away.
        java.nio.file.Files.write(video.toPath(), "#EXTM3U\n#EXTINF:60.0,\na.ts\n#EXT-X-ENDLIST\n".getBytes());
        shadowOf(network).setActiveNetworkInfo(on);
        driver.click("lr_player_cover_retry", 500);
        assertNull(driver.find("lr_player_cover_retry"));
    }



    @Test
    public void aSeekIntoAQuestionReplaysItFromItsStartAndFiresNoneOfTheSkippedSignals() {
        driver.run(500);
        List<Integer> fired = new java.util.ArrayList<>();
        // Registered under "test", this consumer records every signal number it receives and
        // returns false, leaving each message unconsumed.
        new com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumer(ContainerManager.getInstance(), "test") {
            @Override
            public boolean consume(com.dradenor.yike.mvp.video.message.MediaMessage message) {
                fired.add(message.sig_no);
                return false;
            }

            @Override
            public void finishInteract() {
            }
        }.register();
        // from 0.5 s to 1 s into the question page's question (22 s to 26 s), past the Cocos question,
        // the branch and the 10 s question
        service(com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService.class).seekTo(23000);
        driver.run(1200);
        // Exactly one signal, 801, must have fired.
        assertEquals(List.of(801), fired);
        View page = ((ViewGroup) room.findViewById(android.R.id.content)).getChildAt(
                ((ViewGroup) room.findViewById(android.R.id.content)).getChildCount() - 1);
        // The question's page is on top of the content root.
        assertTrue(page instanceof WebView);

        // past the end of that question: its end is not fired, the seek ends what it showed
        fired.clear();
        // 27 s lies past the question's end at 26 s.
        service(com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService.class).seekTo(27000);
        driver.run(1200);
        assertEquals(List.of(), fired);
        assertNull(page.getParent());
    }
}
