package com.dradenor.yike.mvp.hx.lianmai.second;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.lianmai.service.IVideoInteract2ComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseAvatarView;

/**
 * The mic-link service of a room: finds a linked user's avatar view through the room's
 * configure, and takes it only when the room says its state allows.
 */
public abstract class AbsVideoInteractComponentServiceImpl extends AbsComponentService implements IVideoInteract2ComponentService {
    protected final MvpVideoPlayerPresenter presenter;
    protected final ViewGroup videoContainerView;
    protected final UserStatusManager userStatusManager;
    protected final long courseId;
    protected final long lessonId;

    public AbsVideoInteractComponentServiceImpl(ControllerProvider controllerProvider, MvpVideoPlayerPresenter presenter, ViewGroup videoContainerView, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(controllerProvider);
        this.presenter = presenter;
        this.videoContainerView = videoContainerView;
        this.userStatusManager = userStatusManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    /** Whether the avatar view may show the linked video now. */
    public abstract boolean isStatusOk(BaseAvatarView baseAvatarView);

    public abstract VideoInteractDiffConfigure configDiffConfigure();

    @Override
    public <AvatarView extends BaseAvatarView> AvatarView getUserAvatarView(long uid) {
        AvatarView view = configDiffConfigure().getUserAvatarView(uid);
        return view != null && isStatusOk(view) ? view : null;
    }
}
