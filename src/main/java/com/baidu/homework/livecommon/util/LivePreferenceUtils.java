package com.baidu.homework.livecommon.util;

import com.baidu.homework.common.utils.PreferenceUtils;

/** The live module's name for the enum-keyed preferences. */
public class LivePreferenceUtils {

    public static void put(Enum<?> key, Object value) {
        PreferenceUtils.put(key, value);
    }

    public static void setBoolean(Enum<?> key, boolean value) {
        PreferenceUtils.setBoolean(key, value);
    }

    public static int getInt(Enum<?> key) {
        return PreferenceUtils.getInt(key);
    }

    public static <T> T getObject(Enum<?> key, Class<T> type) {
        return PreferenceUtils.getObject(key, type);
    }
}
