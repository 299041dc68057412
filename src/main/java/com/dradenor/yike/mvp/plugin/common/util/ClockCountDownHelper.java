package com.dradenor.yike.mvp.plugin.common.util;

import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

/** Counts down by the second on the main thread, telling its adapter each second and the end. */
public class ClockCountDownHelper {
    /** Receives the count: seconds left and the same as "mm:ss", then the end. */
    public abstract static class ClockAdapter {
        public void countDownTime(long remainder, String timeStr) {
        }

        public void countDownFinish() {
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ClockAdapter adapter;
    private long remainder;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remainder--;
            if (remainder <= 0) {
                if (adapter != null) adapter.countDownFinish();
                return;
            }
            show();
            handler.postDelayed(this, 1000);
        }
    };

    public void setClockAdapter(ClockAdapter adapter) {
        this.adapter = adapter;
    }

    /** Starts (or starts again) a count of millis, shown in whole seconds. */
    public void start(long millis) {
        handler.removeCallbacks(tick);
        remainder = millis / 1000;
        show();
        handler.postDelayed(tick, 1000);
    }

    private void show() {
        if (adapter != null) {
            adapter.countDownTime(remainder, String.format(Locale.CHINA, "%02d:%02d", remainder / 60, remainder % 60));
        }
    }
}
