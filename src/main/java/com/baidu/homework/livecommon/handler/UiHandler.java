/*
 * Posts tasks, delayed by the given milliseconds, to one Handler bound to the main looper, so they
 * run on the UI thread.
 */
package com.baidu.homework.livecommon.handler;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. */
public class UiHandler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}
