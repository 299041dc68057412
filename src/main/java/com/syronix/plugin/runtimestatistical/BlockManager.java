/*
 * Finds slow main-thread messages by installing a printer on the main looper. The dispatch line
 * stamps a start time and the finished line measures the gap. Gaps of at least 300 ms are kept,
 * only the newest 50, until dump logs them or clear drops them.
 */
package com.syronix.plugin.runtimestatistical;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Records main-thread messages that run longer than a threshold, from the main looper's log lines. */
public class BlockManager {
    private static final String TAG = "BlockManager";
    private static final long THRESHOLD_MS = 300;
    private static final int MAX_RECORDS = 50;
    private static final List<String> records = new ArrayList<>();
    private static long dispatchStart;

    public static void start() {
        Looper.getMainLooper().setMessageLogging(line -> {
            if (line.startsWith(">>>>> Dispatching")) {
                dispatchStart = SystemClock.uptimeMillis();
            } else if (line.startsWith("<<<<< Finished") && dispatchStart > 0) {
                long cost = SystemClock.uptimeMillis() - dispatchStart;
                // Resetting to 0 makes a finished line with no matching dispatch line get ignored,
                // such as one for a message already running when start() was called.
                dispatchStart = 0;
                if (cost >= THRESHOLD_MS) record(cost + "ms " + line);
            }
        });
    }

    private static synchronized void record(String entry) {
        // At 50 entries the oldest is dropped before the new one is added.
        if (records.size() >= MAX_RECORDS) records.remove(0);
        records.add(entry);
    }

    public static synchronized void dump() {
        for (String entry : records) {
            Log.w(TAG, entry);
        }
    }

    public static synchronized void clear() {
        records.clear();
    }
}
