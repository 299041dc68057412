/*
 * Collects a page and an optional life listener, then build() hands both to ContainerInfo's
 * package-private constructor.
 */
package com.dradenor.yike.mvp.container.base.data;

import android.app.Activity;

import com.dradenor.yike.mvp.container.lifecycle.ILifeCallback;

/** Builds a ContainerInfo. */
public class ContainerInfoBuilder {
    private final Activity activity;
    /**
     * Stays null unless set; AbsLifeCycleContainerView.load() then skips onViewCreated.
     */
    private ILifeCallback statusListener;

    public ContainerInfoBuilder(Activity activity) {
        this.activity = activity;
    }

    public ContainerInfoBuilder setStatusListener(ILifeCallback statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    public ContainerInfo build() {
        return new ContainerInfo(activity, statusListener);
    }
}
