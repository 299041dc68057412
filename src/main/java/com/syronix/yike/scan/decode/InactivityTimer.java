/*
 * Finishes the activity after five minutes without a call to onActivity. Each call cancels the
 * pending finish and schedules a new one on the main looper, and shutdown cancels it.
 */
package com.syronix.yike.scan.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Closes the scan page after five minutes without a found code. */
public class InactivityTimer {
    private static final long INACTIVITY_MS = 5 * 60 * 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish;

    public InactivityTimer(Activity activity) {
        finish = activity::finish;
        onActivity();
    }

    public void onActivity() {
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, INACTIVITY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(finish);
    }
}
