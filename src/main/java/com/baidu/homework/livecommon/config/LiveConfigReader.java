package com.baidu.homework.livecommon.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.ContextHolder;

/** Reads the live module's remote settings, kept as strings in their own preferences file. */
public class LiveConfigReader {
    public static SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences("live_config", Context.MODE_PRIVATE);
    }

    /** The setting's text; empty when it is not set. */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }
}
