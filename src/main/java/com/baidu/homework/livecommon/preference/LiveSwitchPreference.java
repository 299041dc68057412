/*
 * Four boolean switches, each giving PreferenceUtils its default through getDefaultValue; all
 * start off except the splash-ad switch, which starts on.
 */
package com.baidu.homework.livecommon.preference;

import com.baidu.homework.common.utils.PreferenceUtils;

/** Feature switches, most of them synced from the server by GraySwitchApplier. */
public enum LiveSwitchPreference implements PreferenceUtils.DefaultValueInterface {
    KEY_DISCOVER_TAB_SWITCH(false),
    KEY_INDEX_AUTO_LOGIN(false),
    KEY_RLOG_ENABLED(false),
    KEY_SPLASH_AD_ENABLED(true);

    private final Object defaultValue;

    LiveSwitchPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
