/*
 * Wraps a click listener so that clicks arriving too soon after the last one are dropped.
 */
package com.syronix.airclass.widget.util;

import android.os.SystemClock;
import android.view.View;

/** Click listeners that ignore a second click within 500 ms. */
public class ViewClickUtils {
    private static final long INTERVAL_MS = 500L;

    public static void setClickListener(View view, View.OnClickListener listener) {
        // Each call gets its own last-click time; 0 means there has been no click yet.
        long[] last = {0L};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            if (last[0] != 0L && now - last[0] < INTERVAL_MS) return;
            // Only accepted clicks update this time. For example, clicks at 1000, 1400 and 1600
            // ms: the one at 1400 is dropped, and the one at 1600 is 600 ms after 1000, so it
            // runs.
            last[0] = now;
            listener.onClick(v);
        });
    }
}
