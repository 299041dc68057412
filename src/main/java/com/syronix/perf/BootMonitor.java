/*
 * Logs launch timings, with onInitStart expected before onInitFinish: the line gives the time
 * since that start, the time since the application's recorded cold boot start (or -1 when it is
 * not set), and whatever callers stored in splashAdDuration.
 */
package com.syronix.perf;

import android.os.SystemClock;
import android.util.Log;

import com.baidu.homework.base.BaseApplication;

/** Measures the launch: from process start and from InitActivity's start to its finish. */
public class BootMonitor {
    public static long splashAdDuration;
    private static long initStart;

    public static void onInitStart() {
        initStart = SystemClock.elapsedRealtime();
    }

    public static void onInitFinish(boolean coldBoot) {
        long now = SystemClock.elapsedRealtime();
        long fromProcess = BaseApplication.mColdBootStartTime > 0 ? now - BaseApplication.mColdBootStartTime : -1;
        Log.i("BootMonitor", "coldBoot=" + coldBoot + " init=" + (now - initStart) + "ms process="
                + fromProcess + "ms splashAd=" + splashAdDuration + "ms");
    }
}
