package com.baidu.homework.livecommon.baseroom.component.service.core;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;

/** Told by ComponentServiceManager when a service is installed or uninstalled. */
public interface ComponentServiceListener {
    void onComponentServiceInstalled(AbsComponentService componentService);

    void onComponentServiceUnInstalled(AbsComponentService componentService);
}
