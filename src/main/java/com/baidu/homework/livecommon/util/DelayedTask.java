package com.baidu.homework.livecommon.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Work for later that runs only if its activity is still there and not finishing. */
public abstract class DelayedTask implements Runnable {
    private final WeakReference<? extends Activity> owner;

    public DelayedTask(WeakReference<? extends Activity> owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Activity activity = owner.get();
        if (activity != null && !activity.isFinishing()) {
            doSth();
        }
    }

    public abstract void doSth();
}
