/*
 * Declares one preference key, IS_LOW_DEVICE_PREFERENCE, whose getDefaultValue hands Boolean false
 * to PreferenceUtils through DefaultValueInterface.
 */
package com.syronix.model;

import com.baidu.homework.common.utils.PreferenceUtils;

/** Whether this device was found low on memory. */
public enum IsLowDevicePreference implements PreferenceUtils.DefaultValueInterface {
    IS_LOW_DEVICE_PREFERENCE(false);

    private final Object defaultValue;

    IsLowDevicePreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
