package com.dradenor.yike.mvp;

import android.app.Activity;

import com.baidu.homework.livecommon.base.LiveBasePresenter;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;

/** The presenter of a room page: it builds the room and hands out its parts. */
public class MvpController extends LiveBasePresenter {
    private MvpData data;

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
}
