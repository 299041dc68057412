package com.baidu.homework.common.task;

import android.os.Handler;
import android.os.Looper;

/** Runs workers on the main thread through one shared handler. */
public class TaskUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return HANDLER;
    }

    public static void postDelayed(Worker worker, long delayMillis) {
        HANDLER.postDelayed(worker, delayMillis);
    }
}
