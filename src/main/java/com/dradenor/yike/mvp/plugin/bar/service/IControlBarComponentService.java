package com.dradenor.yike.mvp.plugin.bar.service;

import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;
import com.dradenor.yike.mvp.plugin.bar.AbsLiveTimerManager;

/** The room's control bar. */
public interface IControlBarComponentService extends IComponentService {
    /** While the user operates the bar it does not hide. */
    void setIsOperating(boolean isOperating);

    void forceControllerBarVisibility(boolean visible);

    AbsLiveTimerManager getLiveTimer();
}
