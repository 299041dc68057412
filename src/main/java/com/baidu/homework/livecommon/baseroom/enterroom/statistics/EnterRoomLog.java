package com.baidu.homework.livecommon.baseroom.enterroom.statistics;

import android.util.Log;

/** The enter-room log: info for steps, warn for dropped repeats, error for failures. */
public class EnterRoomLog {
    private static final String TAG = "EnterRoom";

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
