package com.syronix.common.datastorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.ContextHolder;

/** The app's fast key-value store (MMKV's interface), kept in its own SharedPreferences file. */
public class ZybMMkv {
    private static SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences("zyb_mmkv", Context.MODE_PRIVATE);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }
}
