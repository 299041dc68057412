package com.baidu.homework.livecommon.base;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/** A room plug-in that follows the lifecycle of the page it is made for. */
public class PluginPresenterV2 implements DefaultLifecycleObserver {
    protected Activity activity;

    public PluginPresenterV2(Activity activity) {
        this.activity = activity;
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(this);
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
    }
}
