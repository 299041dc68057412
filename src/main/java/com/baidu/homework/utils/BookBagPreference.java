package com.baidu.homework.utils;

import com.baidu.homework.common.utils.PreferenceUtils;

/** Preference keys of the book bag with their defaults. */
public enum BookBagPreference implements PreferenceUtils.DefaultValueInterface {
    KEY_CAMERA_DEVICE_INFO_SENDED(false);

    private final Object defaultValue;

    BookBagPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
