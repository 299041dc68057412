package com.syronix.yike.scan.filter;

import android.app.Activity;
import android.os.SystemClock;

/** Drops a code read again within 3 s of the same code: it is still being handled. */
public final class ScanFilter {
    public static final ScanFilter INSTANCE = new ScanFilter();
    private static final long REPEAT_MS = 3000;
    private String last;
    private long lastTime;

    private ScanFilter() {
    }

    public boolean isFiltered(Activity activity, String result) {
        long now = SystemClock.elapsedRealtime();
        boolean repeated = result != null && result.equals(last) && now - lastTime < REPEAT_MS;
        last = result;
        lastTime = now;
        return repeated;
    }
}
