package com.syronix.airclass;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.animation.ILivingRoomComponentAnimExecutorDispatchComponentService;
import com.dradenor.yike.mvp.animation.LivingRoomComponentAnimExecutorDispatchComponentServiceImpl;
import com.dradenor.yike.mvp.common.videolistener.MathOwnerPreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

/**
 * The start command's -Dapp.liveroom=preview:granted|denied job: what a math live room's
 * controller does with the own camera in preview mode, in the room entered with enter:2001:3001:
 * it installs the animation dispatch service and subscribes the preview listener
 * (MathOwnerPreviewModeStudentVideoListenerImpl) on the room's video presenter; the listener shows
 * the own camera in the room's own avatar area.
 */
public final class LiveroomPreviewJobs {
    private LiveroomPreviewJobs() {
    }

    /** Returns the own avatar. */
    public static TeacherVideoAvatarView preview(AppDriver driver, boolean granted) {
        AbsLiveRoomActivity room = (AbsLiveRoomActivity) driver.front();
        if (granted) {
            shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        } else {
            shadowOf(AppDriver.app()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
        ComponentServiceManager services = ComponentServiceManager.getInstance();
        if (services.getService(ILivingRoomComponentAnimExecutorDispatchComponentService.class) == null) {
            new LivingRoomComponentAnimExecutorDispatchComponentServiceImpl(services).install();
        }
        MvpVideoPlayerPresenter video = room.getPresenter().getVideoPresenter();
        MathOwnerPreviewModeStudentVideoListenerImpl listener = new MathOwnerPreviewModeStudentVideoListenerImpl(room, video,
                room.getData().mUserStatusManager, room.getData().courseId, room.getData().lessonId);
        video.addListeners(3, listener);
        driver.run(1000);
        TeacherVideoAvatarView own = (TeacherVideoAvatarView) services.getService(
                com.dradenor.yike.mvp.students.me.math.service.IOwnerComponentService.class).getOwnerAvatarView();
        System.out.println("== preview: camera " + (granted ? "granted" : "denied") + " -> view " + own.currentType
                + ", preview " + video.isPreviewSuccess() + ", publishing " + video.isStreamStatusInPush());
        return own;
    }
}
