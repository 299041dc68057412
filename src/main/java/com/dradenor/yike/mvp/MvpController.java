package com.dradenor.yike.mvp;

import android.app.Activity;

import com.baidu.homework.livecommon.base.LiveBasePresenter;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.dradenor.yike.mvp.plugin.bar.service.IControlBarComponentService;

/** The presenter of a room page: it builds the room and hands out its parts. */
public class MvpController extends LiveBasePresenter {
    public MvpController(Activity activity) {
        super(activity);
    }

    public IControlBarComponentService getControlBar() {
        return ComponentServiceManager.getInstance().getService(IControlBarComponentService.class);
    }
}
