package com.dradenor.yike.mvp.container.base.data;

import android.app.Activity;

import com.dradenor.yike.mvp.container.lifecycle.ILifeCallback;

/** What a container view is made with: its page and its life listener. */
public class ContainerInfo {
    public final Activity activity;
    public final ILifeCallback statusListener;

    ContainerInfo(Activity activity, ILifeCallback statusListener) {
        this.activity = activity;
        this.statusListener = statusListener;
    }
}
