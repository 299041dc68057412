package com.dradenor.yike.mvp;

import android.app.Activity;

import com.baidu.homework.livecommon.base.LiveBasePresenter;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

/** The presenter of a room page: it builds the room and hands out its parts. */
public class MvpController extends LiveBasePresenter {
    private MvpData data;

    /** Whether the own voice is to go out with the next publish; a real publish clears it. */
    public static boolean publishVoice;

    public MvpController(Activity activity) {
        super(activity);
    }

    public MvpController(Activity activity, MvpData data) {
        super(activity);
        this.data = data;
    }

    /** The room's data; null for a presenter made without it. */
    public MvpData getData() {
        return data;
    }

    public IControlBarComponentService getControlBar() {
        return ComponentServiceManager.getInstance().getService(IControlBarComponentService.class);
    }

    /** The room's video presenter (the stream controller); null in a room without live streams. */
    public MvpVideoPlayerPresenter getVideoPresenter() {
        return videoPresenter;
    }

    /** Hands the room's video presenter to the page's presenter, once the room has built it. */
    public void setVideoPresenter(MvpVideoPlayerPresenter videoPresenter) {
        this.videoPresenter = videoPresenter;
    }

    private MvpVideoPlayerPresenter videoPresenter;
}
