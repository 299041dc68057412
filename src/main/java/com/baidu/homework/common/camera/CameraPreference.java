/*
 * Holds one camera key whose default is a boxed Boolean false, returned unchanged by
 * getDefaultValue for PreferenceUtils.DefaultValueInterface.
 */
package com.baidu.homework.common.camera;

import com.baidu.homework.common.utils.PreferenceUtils;

/** Preference keys of the camera pages with their defaults. */
public enum CameraPreference implements PreferenceUtils.DefaultValueInterface {
    KEY_CAMERA_DEVICE_INFO_SENDED(false);

    private final Object defaultValue;

    CameraPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
