/*
 * Each constant boxes its default as a Boolean or Integer in a plain Object, which getDefaultValue
 * returns for PreferenceUtils.DefaultValueInterface; for example, PHOTO_WIDTH yields Integer 1280.
 */
package com.baidu.homework.common;

import com.baidu.homework.common.utils.PreferenceUtils;

/** App-wide preference keys with their defaults. */
public enum CommonPreference implements PreferenceUtils.DefaultValueInterface {
    APP_SHOW_UPDATE_DIALOG(false),
    PHOTO_WIDTH(1280),
    PHOTO_QUALITY(80),
    PHOTO_BLUR(0),
    USE_WEBP(false),
    SWITCH_TIPS(false);

    private final Object defaultValue;

    CommonPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
