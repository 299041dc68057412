package com.baidu.homework.common.utils;

/** Boolean preferences under the names the book bag uses. */
public class PrefUtils {

    public static boolean getBoolean(Enum<?> key) {
        return PreferenceUtils.getBoolean(key);
    }

    public static void putBoolean(Enum<?> key, boolean value) {
        PreferenceUtils.setBoolean(key, value);
    }
}
