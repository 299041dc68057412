/*
 * Provides the video-interaction configuration that AbsVideoInteractComponentServiceImpl uses. The
 * configuration finds a user's avatar view by comparing the uid with the current user id. Your own
 * id goes to IOwnerComponentService and any other id goes to IGroupStudentsComponentService, each
 * fetched from ComponentServiceManager on every call. isStatusOk accepts every avatar view.
 */
package com.dradenor.yike.mvp.plugin.lianmai;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.lianmai.second.AbsVideoInteractComponentServiceImpl;
import com.dradenor.yike.mvp.hx.lianmai.second.VideoInteractDiffConfigure;
import com.dradenor.yike.mvp.plugin.lianmai.service.IVideoInteract2ComponentService;
import com.dradenor.yike.mvp.students.me.math.service.IOwnerComponentService;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseAvatarView;

public class MixVideoInteractComponentServiceImpl extends AbsVideoInteractComponentServiceImpl {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MixVideoInteractComponentServiceImpl(ControllerProvider serviceContext, MvpVideoPlayerPresenter presenter, ViewGroup videoContainerView, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(serviceContext, presenter, videoContainerView, userStatusManager, courseId, lessonId);
    }


    /**
     * Accepts any avatar view, null included, without checking its status.
     */
    @Override
    public boolean isStatusOk(BaseAvatarView baseAvatarView) {
        return true;
    }

    /**
     * Returns a new configuration object on each call unless a loaded patch supplies one.
     */
    @Override
    public VideoInteractDiffConfigure configDiffConfigure() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45627, new Class[0], VideoInteractDiffConfigure.class);
        if (proxyResult.isSupported) {
            return (VideoInteractDiffConfigure) proxyResult.result;
        }
        return new VideoInteractDiffConfigure() {

            // Returns null when the matching service is not registered. The cast to AvatarView is
            // unchecked, so the caller's type argument must match the view the service returns, or
            // a ClassCastException occurs where the result is used.
            @Override
            public <AvatarView extends BaseAvatarView> AvatarView getUserAvatarView(long uid) {
                // Inside the anonymous class, this refers to the configuration object and
                // changeQuickRedirect is the outer class's static field; uid is boxed to fit the
                // argument array.
                PatchProxyResult avatarResult = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 45628, new Class[]{Long.TYPE}, BaseAvatarView.class);
                if (avatarResult.isSupported) {
                    return (AvatarView) avatarResult.result;
                }

                final long selfStreamId = LiveCommonHelper.getInstance().getUserId();
                IVideoInteract2ComponentService.L.e("MixVideoInteractComponentServiceImpl", "融合直播间 getUserAvatarView studentUid=" + uid + " selfStreamId=" + selfStreamId);
                // Example: with a current user id of 100, uid 100 asks the owner service and uid
                // 200 asks the group students service.
                if (selfStreamId != uid) {
                    IGroupStudentsComponentService studentsComponentService = ComponentServiceManager.getInstance().getService(IGroupStudentsComponentService.class);
                    if (studentsComponentService != null) {
                        return (AvatarView) studentsComponentService.queryUserAvatarView(uid);
                    }
                } else {
                    IOwnerComponentService ownerService = ComponentServiceManager.getInstance().getService(IOwnerComponentService.class);
                    if (ownerService != null) {
                        return (AvatarView) ownerService.getOwnerAvatarView();
                    }
                }
                return null;
            }
        };
    }
}
