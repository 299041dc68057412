package com.syronix.async;

import android.os.AsyncTask;

/** Runs an AsyncTask on the shared thread pool. */
public class AsyncTaskUtils {

    @SuppressWarnings("unchecked")
    public static void execute(AsyncTask task, Object[] params) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
