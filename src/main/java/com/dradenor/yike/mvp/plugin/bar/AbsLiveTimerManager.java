package com.dradenor.yike.mvp.plugin.bar;

import android.widget.TextView;

/** The clock on the room's control bar: it runs while the bar shows. */
public abstract class AbsLiveTimerManager {
    protected TextView timerView;
    protected boolean running;

    public AbsLiveTimerManager(TextView timerView) {
        this.timerView = timerView;
    }

    public void startTime() {
        running = true;
    }

    public void stopTime() {
        running = false;
    }

    public void release() {
        running = false;
        timerView = null;
    }
}
