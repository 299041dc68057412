/*
 * Static pass-through to android.util.Log at debug, info and error levels, with the caller's tag
 * unchanged.
 */
package com.baidu.homework.utils;

import android.util.Log;

/** The book bag's log. */
public class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
