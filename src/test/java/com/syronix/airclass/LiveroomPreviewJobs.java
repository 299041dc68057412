package com.syronix.airclass;

import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.students.me.math.service.IOwnerComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

/**
 * The start command's -Dapp.liveroom=preview:granted|denied job, in the mixed-screen lesson's live
 * room (LiveRoomActivity, whose own-camera listener is MathOwnerPreviewModeStudentVideoListenerImpl)
 * without the camera permission: the user taps 点击开启摄像头, then 去开启 in the room's dialog, then
 * allows or refuses the system's permission request, and the room's own permission callback hears it.
 */
public final class LiveroomPreviewJobs {
    private LiveroomPreviewJobs() {
    }

    /** Returns the own avatar, after the user's answer has reached the room. */
    public static TeacherVideoAvatarView preview(AppDriver driver, boolean granted) {
        AbsLiveRoomActivity room = (AbsLiveRoomActivity) driver.front();
        driver.click("text:点击开启摄像头", 300);
        driver.click("mvp_permission_dialog_bt", 300);
        driver.answerPermissionRequest(granted, 1000);
        TeacherVideoAvatarView own = (TeacherVideoAvatarView) ComponentServiceManager.getInstance().getService(IOwnerComponentService.class).getOwnerAvatarView();
        MvpVideoPlayerPresenter video = room.getPresenter().getVideoPresenter();
        System.out.println("== preview: 点击开启摄像头, 去开启, the user " + (granted ? "allows" : "refuses") + " the camera -> view "
                + own.currentType + ", preview " + video.isPreviewSuccess() + ", publishing " + video.isStreamStatusInPush());
        return own;
    }
}
