package com.syronix.airclass;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.animation.LivingRoomComponentAnimExecutorDispatchComponentServiceImpl;
import com.dradenor.yike.mvp.common.videolistener.MathPreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

/**
 * The start command's -Dapp.liveroom=preview:granted|denied job: what a math live room's
 * controller does with the own camera in preview mode (no screen of the build is such a room),
 * on the front live room page: it installs the animation dispatch service and subscribes the
 * preview listener to the room's stream controller (abstract: here it gives the own avatar).
 */
public final class LiveroomPreviewJobs {
    private LiveroomPreviewJobs() {
    }

    /** Returns the own avatar; the room's presenter holds the video presenter. */
    public static TeacherVideoAvatarView preview(AppDriver driver, boolean granted) {
        AbsLiveRoomActivity room = (AbsLiveRoomActivity) driver.front();
        if (granted) {
            shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        } else {
            shadowOf(AppDriver.app()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
        new LivingRoomComponentAnimExecutorDispatchComponentServiceImpl(ComponentServiceManager.getInstance().open(room)).install();
        UserStatusManager users = room.getData().mUserStatusManager;
        MvpVideoPlayerPresenter video = room.getPresenter().getVideoPresenter();
        TeacherVideoAvatarView own = new TeacherVideoAvatarView(room);
        ((ViewGroup) room.findViewById(android.R.id.content)).addView(own, new ViewGroup.LayoutParams(320, 240));
        video.addListeners(3, new MathPreviewModeStudentVideoListenerImpl(room, video, users,
                room.getData().courseId, room.getData().lessonId) {
            @Override
            protected TeacherVideoAvatarView getOwnerVideoAvatarView() {
                return own;
            }
        });
        driver.run(1000);
        System.out.println("== preview: camera " + (granted ? "granted" : "denied") + " -> view " + own.currentType
                + ", preview " + video.isPreviewSuccess() + ", publishing " + video.isStreamStatusInPush());
        return own;
    }
}
