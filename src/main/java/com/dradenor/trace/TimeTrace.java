package com.dradenor.trace;

import android.os.SystemClock;
import android.util.Log;

/** Times the steps of a job from start(): each step logs the milliseconds since the last. */
public class TimeTrace {
    private final String name;
    private long last;

    public TimeTrace(String name) {
        this.name = name;
    }

    public void start() {
        last = SystemClock.elapsedRealtime();
    }

    public void step(String step) {
        long now = SystemClock.elapsedRealtime();
        Log.d("TimeTrace", name + " " + step + " " + (now - last) + "ms");
        last = now;
    }
}
