package com.baidu.homework.livecommon.config;

import com.baidu.homework.common.net.model.v1.AppSwitchItem;

/** The live module's numeric settings, read as SwitchConfig reads its switches: match holds the value. */
public class LiveConfig {
    public static AppSwitchItem get(String key) {
        return SwitchConfig.getSwitch(key);
    }

    public static AppSwitchItem getConfig(String key) {
        return SwitchConfig.getSwitch(key);
    }
}
