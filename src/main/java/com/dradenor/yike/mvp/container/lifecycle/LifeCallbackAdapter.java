package com.dradenor.yike.mvp.container.lifecycle;

import android.view.View;

/** An ILifeCallback for one container id that does nothing until overridden. */
public class LifeCallbackAdapter implements ILifeCallback {
    protected final String containerId;

    public LifeCallbackAdapter(String containerId) {
        this.containerId = containerId;
    }

    @Override
    public void onViewCreated(View layout) {
    }
}
