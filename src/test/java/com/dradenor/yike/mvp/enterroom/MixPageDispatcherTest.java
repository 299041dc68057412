package com.dradenor.yike.mvp.enterroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.core.ComponentServiceListener;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.consumer.AbsSimpleContainerSignalConsumer;
import com.dradenor.yike.mvp.container.signal.v2.service.mix.MixRoomSignalDriverContainerComponentServiceImpl;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.live.LiveRoomActivity;
import com.dradenor.yike.mvp.mix.service.teacher.IMixTeacherStreamService;
import com.dradenor.yike.mvp.video.message.MediaMessage;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.EnterRoomCaller;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.backend.LiveroomRoutes;
import standin.backend.LiveroomStreamRoutes;
import standin.lcs.LcsServer;

@RunWith(RobolectricTestRunner.class)
public class MixPageDispatcherTest {
    private final AppDriver driver = new AppDriver();
    /** The pages the entry opened, in order. */
    private final List<String> opened = new ArrayList<>();
    private Activity lastOpened;
    private ComponentServiceListener containers;
    private final Application.ActivityLifecycleCallbacks pages = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity a, Bundle b) {
            if (!(a instanceof IndexActivity)) {
                opened.add(a.getClass().getSimpleName());
                lastOpened = a;
            }
        }
        public void onActivityStarted(Activity a) {}
        public void onActivityResumed(Activity a) {}
        public void onActivityPaused(Activity a) {}
        public void onActivityStopped(Activity a) {}
        public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        public void onActivityDestroyed(Activity a) {}
    };

    @Before
    public void setUp() {
        AppDriver.app().registerActivityLifecycleCallbacks(pages);
    }

    @After
    public void tearDown() {
        AppDriver.app().unregisterActivityLifecycleCallbacks(pages);
        ComponentServiceManager.getInstance().removeListener(containers);
        driver.finishAll();
    }

    /** The dispatcher drops a call that comes within a second of the last one. */
    private static void pastRepeatGuard() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException ignored) {
        }
    }

    private static long logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains(text)).count();
    }

    private void roomOpened() {
        driver.runUntil(() -> logged("Stat", "ENTER_ROOM_JUMP") > 0);
        assertEquals(1, logged("Stat", "isJump, 1"));
    }

    @Test
    public void entryGoesThroughPermissionAndDownloadToTheRoom() {
        driver.start(IndexActivity.createIntent(AppDriver.app()), 300);
        pastRepeatGuard();
        EnterRoomCaller.enter(driver, 2001, 3001, "test");
        driver.run(300);
        assertNotNull(driver.find("text:摄像头：未开启"));

        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        pastRepeatGuard();
        driver.click("lr_enter_permission_camera_open", 0);
        roomOpened();
        assertEquals(List.of("PermissionActivity", "DownLoadProcessActivity", "RecordProcessActivity"), opened);
    }

    @Test
    public void signInAndGroupStepsComeBeforeTheDownloadAndPermissionOnlyOnce() {
        driver.signIn("13800001111");
        LiveroomRoutes.lessons.get("2001_3001").mixRoomStepType = 4;
        pastRepeatGuard();
        EnterRoomCaller.enter(driver, 2001, 3001, "test");
        driver.run(300);
        driver.finishAll();
        opened.clear();

        // the permission page was shown for this lesson: not again, still without permission
        driver.start(IndexActivity.createIntent(AppDriver.app()), 300);
        pastRepeatGuard();
        EnterRoomCaller.enter(driver, 2001, 3001, "test");
        driver.run(300);
        driver.click("lr_enter_step_button", 0);
        driver.runUntil(() -> opened.contains("GroupActivity"));
        assertNotNull(driver.find("text:你在第 1 组"));
        driver.click("lr_enter_step_button", 0);
        roomOpened();
        assertEquals(List.of("SignInActivity", "GroupActivity", "DownLoadProcessActivity", "RecordProcessActivity"), opened);
    }

    @Test
    public void withoutPreloadDataNothingOpensAndARepeatCallIsDropped() {
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        driver.start(IndexActivity.createIntent(AppDriver.app()), 300);
        pastRepeatGuard();
        EnterRoomCaller.enter(driver, 2001, 9999, "test");
        driver.run(300);
        assertEquals(1, logged("EnterRoom", "数据中无此房间课件信息"));

        pastRepeatGuard();
        EnterRoomCaller.enter(driver, 2001, 3001, "test");
        MixPageDispatcher.getInstance().enterMixRoomDispatchPage(driver.front(), 2001, 3001, "test");
        roomOpened();
        assertEquals(List.of("DownLoadProcessActivity", "RecordProcessActivity"), opened);
        assertEquals(1, logged("EnterRoom", "频繁调用拦截"));
        // the room's pull-up is counted once for this entry of step type 0
        assertEquals(1, logged("Stat", "LIVE_ENTER_CLASS"));
    }

    @Test
    public void aBrokenSignalFileShowsTheFailureAndTheRetryView() {
        LiveroomRoutes.lessons.get("2001_3001").signals.get(0).put("time", "soon");
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        driver.start(IndexActivity.createIntent(AppDriver.app()), 300);
        pastRepeatGuard();
        EnterRoomCaller.enter(driver, 2001, 3001, "test");
        driver.runUntil(() -> logged("Stat", "ENTER_ROOM_SIGNAL_INIT") > 0);
        assertEquals("进教室失败啦，请重新进教室哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("DownLoadProcessActivity"), opened);
        assertNotNull(lastOpened.findViewById(com.example.lib_teach_base_plugin.R.id.live_download_btn));
        assertEquals(0, logged("Stat", "isJump, 1"));
    }

    /** The teacher's stream that the open room pulled once the status poll found the class on. */
    private android.view.SurfaceView teacherOnceInClass(long lessonId) {
        LiveroomStreamRoutes.LESSON_STATUS.put(lessonId, 1);
        UserStatusManager users = ((AbsLiveRoomActivity) ComponentServiceManager.getInstance().getActivity()).getData().mUserStatusManager;
        driver.runUntil(() -> users.liveStatus == 1);
        return ComponentServiceManager.getInstance().getService(IMixTeacherStreamService.class).getSurface(IMixTeacherStreamService.ANY);
    }

    @Test
    public void aLiveMixLessonOpensTheRoomWithTheMixDriverAndRecoversWhatWasPushedWhileAway() {
        // the room's containers: what reaches them
        List<Long> reached = new ArrayList<>();
        containers = new ComponentServiceListener() {
            @Override
            public void onComponentServiceInstalled(AbsComponentService service) {
                if (service instanceof MixRoomSignalDriverContainerComponentServiceImpl) {
                    new AbsSimpleContainerSignalConsumer(ContainerManager.getInstance(), "test") {
                        @Override
                        public boolean consume(MediaMessage message) {
                            return reached.add(message.packageId);
                        }

                        @Override
                        public void finishInteract() {
                        }
                    }.register();
                }
            }

            @Override
            public void onComponentServiceUnInstalled(AbsComponentService service) {
            }
        };
        ComponentServiceManager.getInstance().addListener(containers);
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        driver.start(IndexActivity.createIntent(AppDriver.app()), 300);
        pastRepeatGuard();
        EnterRoomCaller.enter(driver, 2001, 3002, "test");
        roomOpened();
        assertEquals(List.of("DownLoadProcessActivity", "RecordProcessActivity"), opened);
        assertNotNull(ComponentServiceManager.getInstance().getService(MixRoomSignalDriverContainerComponentServiceImpl.class));
        driver.run(500);
        assertEquals(1, LcsServer.send(4002, "{\"sig_no\":36121,\"packageId\":9,\"msg\":\"{}\"}"));
        driver.run(500);
        assertEquals(List.of(9L), reached);
        assertNotNull(teacherOnceInClass(3002));

        // away from the room, the teacher pushes another signal; entering again recovers both
        driver.finishAll();
        assertEquals(0, LcsServer.send(4002, "{\"sig_no\":36121,\"packageId\":10,\"msg\":\"{}\"}"));
        driver.start(IndexActivity.createIntent(AppDriver.app()), 300);
        pastRepeatGuard();
        EnterRoomCaller.enter(driver, 2001, 3002, "test");
        driver.runUntil(() -> logged("Stat", "isJump, 1") == 2);
        driver.run(500);
        assertEquals(List.of(9L, 9L, 10L), reached);
    }

    @Test
    public void aMixedScreenLessonOpensTheLiveServicesRoomPageWithoutThePermissionPage() {
        driver.start(IndexActivity.createIntent(AppDriver.app()), 300);
        pastRepeatGuard();
        EnterRoomCaller.enter(driver, 2001, 3003, "test");
        driver.runUntil(() -> opened.contains("LiveRoomActivity"));
        assertEquals(List.of("DownLoadActivity", "LiveRoomActivity"), opened);
        assertEquals(3003, ((LiveRoomActivity) lastOpened).getData().lessonId);
        assertNotNull(teacherOnceInClass(3003));
    }
}
