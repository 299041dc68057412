package com.baidu.homework.common.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands tasks from other threads (a device's callbacks) to the app's main thread, where the
 * pages they update live.
 */
public class ThreadManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Task task) {
        MAIN.post(task);
    }
}
