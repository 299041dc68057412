/*
 * Checks the student's own camera preview in a live room, depending on the camera permission
 * answer. Both tests start IndexActivity, enter the room through LiveroomStreamJobs, then call
 * LiveroomPreviewJobs.preview with allow set to true or false. Allowing expects the main view to
 * show and the video presenter to both preview and push. Refusing expects the no-permission view,
 * not showing, with neither preview nor push.
 */
package com.dradenor.yike.mvp.common.videolistener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;
import com.syronix.airclass.AppDriver;
import com.syronix.airclass.LiveroomPreviewJobs;
import com.syronix.airclass.LiveroomStreamJobs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MathPreviewModeStudentVideoListenerImplTest {
    private final AppDriver driver = new AppDriver();

    @After
    public void tearDown() {
        driver.finishAll();
    }

    private MvpVideoPlayerPresenter video() {
        // Takes the video presenter from whichever activity is in front. It must therefore be
        // called only after the room has opened and is the front activity, or the cast fails.
        return ((AbsLiveRoomActivity) driver.front()).getPresenter().getVideoPresenter();
    }

    @Test
    public void whenTheUserAllowsTheCameraTheOwnCameraPreviewsAndPublishes() {
        driver.start(com.baidu.homework.activity.index.IndexActivity.createIntent(AppDriver.app()), 0);
        LiveroomStreamJobs.enterLiveRoom(driver);
        driver.run(300);
        TeacherVideoAvatarView own = LiveroomPreviewJobs.preview(driver, true);
        assertEquals(TeacherVideoAvatarView.TeacherType.MAIN_VIEW, own.currentType);
        assertTrue(own.isShowing());
        assertTrue(video().isPreviewSuccess());
        assertTrue(video().isStreamStatusInPush());
    }

    @Test
    public void whenTheUserRefusesTheCameraTheNoPermissionViewStaysAndNothingIsPublished() {
        driver.start(com.baidu.homework.activity.index.IndexActivity.createIntent(AppDriver.app()), 0);
        LiveroomStreamJobs.enterLiveRoom(driver);
        driver.run(300);
        TeacherVideoAvatarView own = LiveroomPreviewJobs.preview(driver, false);
        assertEquals(TeacherVideoAvatarView.TeacherType.NO_PERMISSION_VIEW, own.currentType);
        assertFalse(own.isShowing());
        assertFalse(video().isPreviewSuccess());
        assertFalse(video().isStreamStatusInPush());
    }
}
