/*
 * Posts a worker to one handler bound to the main looper, so its work runs on that thread after
 * the delay.
 */
package com.baidu.homework.livecommon.task;

import android.os.Handler;
import android.os.Looper;

/** Runs workers on the main thread. */
public class TaskUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Worker worker, long delayMillis) {
        HANDLER.postDelayed(worker, delayMillis);
    }
}
