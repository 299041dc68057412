package com.baidu.homework.livecommon.config;

import com.baidu.homework.common.net.model.v1.AppSwitchItem;

/** The live module's on/off switches, read from its remote settings (LiveConfigReader). */
public class SwitchConfig {
    /** The switch under key; a value that is unset or not a number counts as 0 (off). */
    public static AppSwitchItem getSwitch(String key) {
        AppSwitchItem item = new AppSwitchItem();
        item.key = key;
        try {
            item.match = Long.parseLong(LiveConfigReader.getString(key).trim());
        } catch (NumberFormatException e) {
            item.match = 0;
        }
        return item;
    }
}
