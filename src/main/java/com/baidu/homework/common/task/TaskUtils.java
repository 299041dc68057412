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

    /** Work for a worker thread whose result comes back to the main thread. */
    public static abstract class AsyncWorker<T> {
        public abstract T work();

        public abstract void post(T result);
    }

    public static <T> void execute(final AsyncWorker<T> worker) {
        new Thread(() -> {
            final T result = worker.work();
            HANDLER.post(() -> worker.post(result));
        }, "async-worker").start();
    }
}
