/*
 * Updates the timer view every second on the main thread while running. It shows the elapsed time
 * since startTimeMs, capped at totalTime when that is positive. The running flag and the posted
 * tick are kept in step: start clears any pending tick and runs one at once, and stop and release
 * remove it.
 */
package com.dradenor.yike.mvp.plugin.bar;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.dradenor.yike.mvp.util.LessonUtils;

/** The bar's clock: while it runs, it shows the time since the lesson's start, once a second. */
public class LiveTimerManager extends AbsLiveTimerManager {
    /**
     * The main looper makes each tick touch the TextView on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long startTimeMs;
    private final long totalTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running || timerView == null) return;
            long passed = Math.max(0, System.currentTimeMillis() - startTimeMs);
            // If the start was 90 s ago and totalTime is 60000, the view shows 60000 ms. With
            // totalTime 0 it shows the full 90000.
            timerView.setText(LessonUtils.MillionSecondToTime(Math.min(passed, totalTime > 0 ? totalTime : passed)));
            handler.postDelayed(this, 1000);
        }
    };

    public LiveTimerManager(Activity activity, TextView timerView, long startTimeMs, long totalTime) {
        super(timerView);
        this.startTimeMs = startTimeMs;
        this.totalTime = totalTime;
    }

    @Override
    public void startTime() {
        super.startTime();
        // Removing the pending tick first keeps repeated startTime calls from running two tick
        // chains.
        handler.removeCallbacks(tick);
        tick.run();
    }

    @Override
    public void stopTime() {
        super.stopTime();
        handler.removeCallbacks(tick);
    }

    @Override
    public void release() {
        // Ticks are removed before the base class nulls timerView.
        handler.removeCallbacks(tick);
        super.release();
    }
}
