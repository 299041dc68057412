package com.baidu.homework.livecommon.preference;

import com.baidu.homework.common.utils.PreferenceUtils;

/** Live-module preference keys with their defaults. */
public enum LiveCommonPreference implements PreferenceUtils.DefaultValueInterface {
    KEY_GRAYPLEVEL(null),
    KEY_GRAYPLEVEL_USERCENTER_URL(""),
    KEY_GET_SKU_CATE(null),
    KEY_LIVE_USER_LOGIN_STATE(0),
    KEY_LIVE_USER_REGISTER_STATE(false),
    KEY_LIVE_USER_UID(""),
    KEY_LIVE_SHOW_LOGIN_PAGE_SELECT_GRADE(false),
    KEY_LIVE_EVLUEATE_DIALOG(0),
    /** false once a room's entry failed */
    KEY_ENTER_ROOM_NO_ERROR(true);

    private final Object defaultValue;

    LiveCommonPreference(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
