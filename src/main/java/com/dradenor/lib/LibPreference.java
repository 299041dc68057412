/*
 * Preference keys for PreferenceUtils; each constant hands back its default value through
 * getDefaultValue, so HTTPS starts as the Boolean false.
 */
package com.dradenor.lib;

import com.baidu.homework.common.utils.PreferenceUtils;

/** Preference keys of the base library. */
public enum LibPreference implements PreferenceUtils.DefaultValueInterface {
    HTTPS(false);

    private final Object defaultValue;

    LibPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
