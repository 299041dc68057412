/*
 * Checks that the LiveMVPActionService found through ARouter stops a live room's video: once the
 * room's presenter has started preview and publishing, routerStopPreviewVideo clears both its
 * preview-success and stream-pushing states.
 */
package com.dradenor.yike.mvp.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.router.service.LiveMVPActionService;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.LiveroomStreamJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveMVPActionUtilTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    @Test
    public void theRouterStopsTheRoomsPreviewAndPublish() {
        driver.start(com.baidu.homework.activity.index.IndexActivity.createIntent(AppDriver.app()), 0);
        AbsLiveRoomActivity room = LiveroomStreamJobs.enterLiveRoom(driver);
        MvpVideoPlayerPresenter video = room.getPresenter().getVideoPresenter();
        // Running 300 ms first lets the engine finish init; StreamPlayerControllerTest shows
        // startPreview answers null before init.
        driver.run(300);
        video.startPreview();
        video.startPublish(true);
        assertTrue(video.isPreviewSuccess());
        assertTrue(video.isStreamStatusInPush());

        // The service is given only the room, yet the presenter's own states change.
        ARouter.getInstance().navigation(LiveMVPActionService.class).routerStopPreviewVideo(room);
        assertFalse(video.isPreviewSuccess());
        assertFalse(video.isStreamStatusInPush());
    }
}
