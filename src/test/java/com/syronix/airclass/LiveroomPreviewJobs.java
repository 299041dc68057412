package com.syronix.airclass;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.students.me.math.service.IOwnerComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

/**
 * The start command's -Dapp.liveroom=preview:granted|denied job, in the mixed-screen lesson's live
 * room (LiveRoomActivity, whose own-camera listener is MathOwnerPreviewModeStudentVideoListenerImpl):
 * the camera permission is granted or denied, and its answer reaches the room.
 */
public final class LiveroomPreviewJobs {
    private LiveroomPreviewJobs() {
    }

    /** Returns the own avatar; the permission's answer reaches the room's own-camera listener as the permission helper hands it on. */
    public static TeacherVideoAvatarView preview(AppDriver driver, boolean granted) {
        AbsLiveRoomActivity room = (AbsLiveRoomActivity) driver.front();
        if (granted) {
            shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        } else {
            shadowOf(AppDriver.app()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
        LivingRoomViewModel.of(room).cameraPermission.setValue(granted);
        driver.run(1000);
        TeacherVideoAvatarView own = (TeacherVideoAvatarView) ComponentServiceManager.getInstance().getService(IOwnerComponentService.class).getOwnerAvatarView();
        MvpVideoPlayerPresenter video = room.getPresenter().getVideoPresenter();
        System.out.println("== preview: camera " + (granted ? "granted" : "denied") + " -> view " + own.currentType
                + ", preview " + video.isPreviewSuccess() + ", publishing " + video.isStreamStatusInPush());
        return own;
    }
}
