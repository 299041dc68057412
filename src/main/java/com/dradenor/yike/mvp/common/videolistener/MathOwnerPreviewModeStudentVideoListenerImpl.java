package com.dradenor.yike.mvp.common.videolistener;

import android.content.Context;

import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.students.me.math.service.IOwnerComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

/**
 * The own camera of a math room in preview mode, shown in the room's own avatar area
 * (IOwnerComponentService), which the room installs before it subscribes this listener.
 */
public class MathOwnerPreviewModeStudentVideoListenerImpl extends MathPreviewModeStudentVideoListenerImpl {
    public MathOwnerPreviewModeStudentVideoListenerImpl(Context context, MvpVideoPlayerPresenter videoPlayerPresenter,
                                                        UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(context, videoPlayerPresenter, userStatusManager, courseId, lessonId);
    }

    @Override
    protected TeacherVideoAvatarView getOwnerVideoAvatarView() {
        IOwnerComponentService owner = ComponentServiceManager.getInstance().getService(IOwnerComponentService.class);
        BaseAvatarView view = owner == null ? null : owner.getOwnerAvatarView();
        return view instanceof TeacherVideoAvatarView ? (TeacherVideoAvatarView) view : null;
    }
}
