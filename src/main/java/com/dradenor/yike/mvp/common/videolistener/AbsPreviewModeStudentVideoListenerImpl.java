package com.dradenor.yike.mvp.common.videolistener;

import android.content.Context;

import com.baidu.homework.livecommon.LiveCommonHelper;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.VideoListenerImpl;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;

/**
 * A student's stream listener in a preview-mode room: it holds the room's stream controller and
 * the avatar view of the own camera, which the concrete room listener gives.
 */
public abstract class AbsPreviewModeStudentVideoListenerImpl<T extends BaseVideoAvatarView> extends VideoListenerImpl {
    protected static final String TAG = "PreviewModeStudentVideo";
    protected Context context;
    protected MvpVideoPlayerPresenter videoPlayerPresenter;
    protected UserStatusManager userStatusManager;
    /** The own camera's avatar, from the concrete room listener. */
    protected T ownerVideoAvatarView;

    public AbsPreviewModeStudentVideoListenerImpl(Context context, MvpVideoPlayerPresenter videoPlayerPresenter,
            UserStatusManager userStatusManager) {
        this.context = context;
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.userStatusManager = userStatusManager;
        this.ownerVideoAvatarView = getOwnerVideoAvatarView();
    }

    /** The room's avatar view of the own camera. */
    protected abstract T getOwnerVideoAvatarView();

    /** Whether this listener shows the own user, that is, it holds an own avatar. */
    protected boolean isSelf() {
        return ownerVideoAvatarView != null;
    }

    /** Whether the stream is the own user's. */
    protected boolean isSelf(String streamId) {
        String own = userStatusManager.queryStreamIdByUid(LiveCommonHelper.getInstance().getUid());
        return streamId != null && streamId.equals(own);
    }

    /** The listener is done with the room. */
    public void release() {
        ownerVideoAvatarView = null;
    }
}
