package com.baidu.homework.livecommon.baseroom.enterroom.statistics;

import android.util.Log;

/** The enter-room log: a for steps, b for dropped repeats, d for failures. */
public class a_2 {
    private static final String TAG = "EnterRoom";

    public static void a(String message) {
        Log.i(TAG, message);
    }

    public static void b(String message) {
        Log.w(TAG, message);
    }

    public static void d(String message) {
        Log.e(TAG, message);
    }
}
