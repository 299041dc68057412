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
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.AiEnterRoomData;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.AiEnterRoomDataManager;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.dradenor.coding.unity.IAi3dService;
import com.dradenor.coding.unity.model.UnitySubmit;
import com.dradenor.coding.unity.plugin.PlayerImpl;
import com.dradenor.course_ai.container.AiContainerPresenter;
import com.dradenor.course_ai.download.LiveAiDownloadActivity;
import com.dradenor.course_ai.player.AiPlayerUtil;
import com.dradenor.course_ai.player.interfacePlayer.IAIPlayService;
import com.dradenor.course_ai.service.LiveAiRouter;
import com.dradenor.lib_teaching_course_ai.R;
import com.dradenor.course_ai.service.finish.IFinishClassService;
import com.dradenor.course_ai.signal.AISignalDirectoryManager;
import com.dradenor.course_ai.signal.AiInteractManager;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalParser;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.video.message.MediaMessage;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.services.ai.IAiDependService;
import com.syronix.airclass.services.ai.IAiERService;
import com.syronix.airclass.services.ai.IAiRoomRouterService;
import com.syronix.player.core.PlayerListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.backend.CourseAiRoutes;

/** The AI course room, entered through its router service as a link would. */
@RunWith(RobolectricTestRunner.class)
public class CourseAiTest {
    private static final String ENTER = "app://courseAi/enter?courseId=1001&lessonId=2001";
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    private void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            driver.run(100);
        }
        assertTrue("timed out; toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    private static MediaMessage signal(long time, String body) {
        MediaMessage message = new MediaMessage();
        message.time = time;
        message.msg = body;
        return message;
    }

    /** The lesson's recorded signals: question 501 at 10 s, the group 502, 503 at 20 s. */
    private static void writeSignals() throws Exception {
        File file = new File(DownPathConfig.getFullRecordSignalFileAbsolutePath(1001, 2001, 0));
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write("[{\"time\":10000,\"msg\":\"{\\\"interactId\\\":501}\"},"
                    + "{\"time\":20000,\"msg\":\"{\\\"interactId\\\":502,\\\"isFeedback\\\":1}\"},"
                    + "{\"time\":20000,\"msg\":\"{\\\"interactId\\\":503}\"},"
                    + "{\"time\":25000,\"msg\":\"{\\\"note\\\":1}\"}]");
        }
    }

    private LiveAiActivity enterRoom() throws Exception {
        // the router keeps its service between tests, and the service blocks a second tap within 2 s
        Thread.sleep(2000);
        writeSignals();
        driver.signIn("13800005555");
        await(() -> LiveCommonHelper.getUserService().isLogin());
        Activity home = driver.run(500);
        IAiRoomRouterService router = (IAiRoomRouterService) ARouter.getInstance().build(LiveAiRouter.LIVE_AI_ROOM_ENTER_ROUTER).navigation();
        router.invokeService(home, Uri.parse(ENTER));
        await(() -> driver.front() instanceof LiveAiActivity);
        return (LiveAiActivity) driver.front();
    }

    @Test
    public void enterThroughRouterOpensRoomWithDirectoryAndRepeatTapIsBlocked() throws Exception {
        LiveAiActivity room = enterRoom();
        assertEquals(2001, room.getRoomInfo().roomInfo.lessonId);
        List<LiveAiRoomInfo.VideoDirectoryItem> directory = AISignalDirectoryManager.INSTANCE.getRealDirectoryList();
        assertEquals(4, directory.size());
        // a locked question locks itself and everything after it
        int[] unlock = directory.stream().mapToInt(i -> i.isUnlock).toArray();
        assertEquals("[1, 1, 0, 0]", Arrays.toString(unlock));
        // the answer states are merged into the signals; the note without a question is dropped
        assertEquals(2, AISignalDirectoryManager.INSTANCE.getSignalsMap().size());
        assertEquals(0, SignalParser.get(AISignalDirectoryManager.INSTANCE.getSignalsMap().get(20000L).get(0)).get_isUnLocked());

        IAiRoomRouterService router = (IAiRoomRouterService) ARouter.getInstance().build(LiveAiRouter.LIVE_AI_ROOM_ENTER_ROUTER).navigation();
        router.invokeService(room, Uri.parse(ENTER));
        assertEquals("请勿重复点击", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void roomChecksLoginAndCachedRoom() throws Exception {
        Thread.sleep(2000);
        Activity start = driver.start(AppDriver.launcherIntent(), 3000);
        IAiRoomRouterService router = (IAiRoomRouterService) ARouter.getInstance().build(LiveAiRouter.LIVE_AI_ROOM_ENTER_ROUTER).navigation();
        router.invokeService(start, Uri.parse(ENTER));
        assertEquals("请先登录您的账号", ShadowToast.getTextOfLatestToast());
        Activity room = driver.start(LiveAiActivity.createIntent(start, 1001, 2001), 100);
        assertTrue(room == null || !(room instanceof LiveAiActivity));
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());

        driver.signIn("13800005556");
        await(() -> LiveCommonHelper.getUserService().isLogin());
        driver.start(LiveAiActivity.createIntent(AppDriver.app(), 1001, 9999), 100);
        assertTrue(ShadowToast.showedToast("课程信息验证失败"));
        assertFalse(driver.front() instanceof LiveAiActivity);
    }

    @Test
    public void questionsAreTakenOnlyWhenIdleAndAnsweredOneByOne() throws Exception {
        enterRoom();
        List<MediaMessage> group = AISignalDirectoryManager.INSTANCE.aiInteractFind(20000);
        AiInteractManager.acceptSignalDispense(group);
        AiInteractManager.acceptSignalDispense(AISignalDirectoryManager.INSTANCE.aiInteractFind(10000));
        assertTrue(AiInteractManager.isAnswering());
        AiContainerPresenter presenter = (AiContainerPresenter) ContainerManager.getInstance().getContainerPresenter(AiContainerPresenter.CONTAINER_TYPE);
        assertEquals(502, SignalUtil.getInteractId(presenter.getCurrent()));

        IAiDependService depend = (IAiDependService) ARouter.getInstance().build(LiveAiRouter.LIVE_AI_DEPEND).navigation();
        depend.doNextInteract(502);
        assertEquals(503, SignalUtil.getInteractId(presenter.getCurrent()));
        // the directory lights the question now answered
        assertEquals(LiveAiRoomInfo.VideoDirectoryItem.LIGHT_NO, AISignalDirectoryManager.INSTANCE.getRealDirectoryList().get(2).isLight);
        // the end of the group resumes the room's video
        IAIPlayService video = AiPlayerUtil.getAiPlayerService();
        assertEquals(0, video.getCurrentPosition());
        depend.doNextInteract(503);
        assertFalse(AiInteractManager.isAnswering());
        driver.run(1500);
        assertTrue(video.getCurrentPosition() >= 1000);
    }

    @Test
    public void finishDialogCountsDownThenJumpsAndStaysAwayWhileAnswering() throws Exception {
        LiveAiActivity room = enterRoom();
        IFinishClassService finish = ComponentServiceManager.getInstance().getService(IFinishClassService.class);
        AiInteractManager.acceptSignalDispense(AISignalDirectoryManager.INSTANCE.aiInteractFind(10000));
        finish.finishClass();
        assertFalse(finish.isShowing());
        AiInteractManager.clearInteract();

        AiEnterRoomDataManager.INSTANCE.put(1001, 2001, new AiEnterRoomData(1, 0));
        finish.finishClass();
        // wait for the server's answer without moving the clock, so the countdown starts at 3
        long end = System.currentTimeMillis() + 10000;
        while (!finish.isShowing() && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        TextView exit = room.findViewById(R.id.exit_room);
        // the texts the button shows, in order, until the room jumps (the clock may skip a tick)
        List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < 100 && !room.isFinishing(); i++) {
            String text = exit.getText().toString();
            if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text)) shown.add(text);
            driver.run(50);
        }
        List<String> countdown = Arrays.asList("下一步(3)", "下一步(2)", "下一步(1)");
        assertTrue(shown.toString(), countdown.containsAll(shown));
        assertTrue(room.isFinishing());
    }

    @Test
    public void finishDialogWithoutRouteExitsTheRoom() throws Exception {
        LiveAiActivity room = enterRoom();
        IFinishClassService finish = ComponentServiceManager.getInstance().getService(IFinishClassService.class);
        finish.finishClass();
        await(finish::isShowing);
        assertEquals("退出教室", ((TextView) driver.find("exit_room")).getText().toString());
        driver.click("exit_room", 100);
        assertTrue(room.isFinishing());
        assertTrue(CourseAiRoutes.LESSONS.get(2001L).lastFrame);
    }

    @Test
    public void threeDServiceReadsFeedbackAndDownloadPageOpens() throws Exception {
        LiveAiActivity room = enterRoom();
        IAi3dService ai3d = (IAi3dService) ARouter.getInstance().build(LiveAiRouter.LIVE_AI_3D).navigation();
        assertTrue(ai3d.isShowFeedback(502));
        assertFalse(ai3d.isShowFeedback(503));
        IAiERService download = (IAiERService) ARouter.getInstance().build(LiveAiRouter.LIVE_AI_ROOM_DOWNLOAD).navigation();
        download.enterDownloadPage(room, 1001, 2001);
        Intent next = shadowOf(room).getNextStartedActivity();
        assertEquals(LiveAiDownloadActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void unitySubmitUnlocksTheQuestion() throws Exception {
        driver.signIn("13800005557");
        await(() -> LiveCommonHelper.getUserService().isLogin());
        Object[] answer = new Object[1];
        NetworkClient.request(AppDriver.app(), UnitySubmit.Input.buildInput(3001, 502, 2001, 1001, 1, 7, 12),
                new NetworkClient.SuccessListener<UnitySubmit>() {
                    @Override
                    public void onResponse(UnitySubmit response) {
                        answer[0] = response;
                    }
                }, null);
        await(() -> answer[0] != null);
        assertEquals(1, ((UnitySubmit) answer[0]).status);
        assertEquals(Integer.valueOf(1), CourseAiRoutes.LESSONS.get(2001L).unlocked.get(502L));
    }

    @Test
    public void unityInstallsPlaysPausesAndSeeksTheSecondPlayer() throws Exception {
        LiveAiActivity room = enterRoom();
        FrameLayout container = new FrameLayout(room);
        boolean[] started = new boolean[1];
        PlayerImpl player = new PlayerImpl();
        // as the Unity side calls its plugin: install into its container, then play, pause, seek
        player.init(3001, 1001, 2001, container, new long[0], new PlayerListener() {
            @Override
            public void onFirstVideoOrAudio() {
                started[0] = true;
            }
        });
        assertEquals(1, container.getChildCount());
        player.startPlaySecondPlayer("unity/part1.mp4", 1f);
        await(() -> started[0]);
        assertEquals(Boolean.TRUE, player.isPlaying());
        assertEquals(60000, player.secondPlayerAllTime());
        player.pauseSecondPlayer();
        assertEquals(Boolean.FALSE, player.isPlaying());
        player.seekSecondPlayer(30000);
        assertEquals(30000, player.secondPlayerCurrentTime());
        player.release();
        assertNull(player.isPlaying());
        assertEquals(0, container.getChildCount());
    }
}
