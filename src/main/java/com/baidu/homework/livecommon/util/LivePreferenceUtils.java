package com.baidu.homework.livecommon.util;

import com.baidu.homework.common.utils.PreferenceUtils;

/** The live module's name for the enum-keyed preferences. */
public class LivePreferenceUtils {

    /** A preference enum that names the file its keys are kept in (its simple name). */
    public interface DefaultValueInterface extends PreferenceUtils.DefaultValueInterface {
        String getNameSpace();
    }

    public static void setInt(Enum<?> key, int value) {
        PreferenceUtils.put(key, value);
    }

    public static void put(Enum<?> key, Object value) {
        PreferenceUtils.put(key, value);
    }

    public static void setBoolean(Enum<?> key, boolean value) {
        PreferenceUtils.setBoolean(key, value);
    }

    public static boolean getBoolean(Enum<?> key) {
        return PreferenceUtils.getBoolean(key);
    }

    public static int getInt(Enum<?> key) {
        return PreferenceUtils.getInt(key);
    }

    public static <T> T getObject(Enum<?> key, Class<T> type) {
        return PreferenceUtils.getObject(key, type);
    }
}
