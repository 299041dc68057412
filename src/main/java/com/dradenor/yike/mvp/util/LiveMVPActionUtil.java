/*
 * Router service that lets other modules stop the live room's video: given an activity, it reaches
 * the video presenter through IActivity and stops both the preview and fast-mode publishing.
 */
package com.dradenor.yike.mvp.util;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.router.service.LiveMVPActionService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

public class LiveMVPActionUtil implements LiveMVPActionService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(Context context) {

    }

    //停止视频的拉流和推流操作
    @Override
    public void routerStopPreviewVideo(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 49962, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Activities that are not IActivity are ignored; for an IActivity, getPresenter() must not
        // return null, because its result is used directly.
        if (activity instanceof IActivity) {
            MvpVideoPlayerPresenter videoPresenter = ((IActivity) activity).getPresenter().getVideoPresenter();
            if (videoPresenter != null) {
                videoPresenter.stopPreview();
                videoPresenter.stopFastModePublish();
            }
        }
    }
}
