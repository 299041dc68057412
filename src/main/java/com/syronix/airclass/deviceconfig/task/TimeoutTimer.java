package com.syronix.airclass.deviceconfig.task;

import android.os.Handler;

/**
 * One timed step: start() runs onStart and arms the timeout; the step ends once, either by stop()
 * (onFinish(false)) or when the timeout passes first (onFinish(true)). Starting a running step
 * restarts it.
 */
public class TimeoutTimer {

    public interface Callback {
        void onStart();

        void onFinish(boolean timedOut);
    }

    private final String name;
    private final Callback callback;
    private final Handler handler;
    private long timeout;
    private boolean running;
    private final Runnable expire = new Runnable() {
        @Override
        public void run() {
            running = false;
            callback.onFinish(true);
        }
    };

    public TimeoutTimer(String name, Callback callback, long timeout, Handler handler) {
        this.name = name;
        this.callback = callback;
        this.timeout = timeout;
        this.handler = handler;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        handler.removeCallbacks(expire);
        running = true;
        callback.onStart();
        if (running) {
            handler.postDelayed(expire, timeout);
        }
    }

    public void stop() {
        if (running) {
            handler.removeCallbacks(expire);
            running = false;
            callback.onFinish(false);
        }
    }

    @Override
    public String toString() {
        return name + (running ? " running" : "");
    }
}
