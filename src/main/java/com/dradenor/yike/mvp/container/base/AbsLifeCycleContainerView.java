package com.dradenor.yike.mvp.container.base;

import android.view.View;
import android.view.ViewGroup;

import com.dradenor.yike.mvp.container.base.data.ContainerInfo;

/** A container's view: load() makes it and hands it to the life listener, clearResource() takes it away. */
public abstract class AbsLifeCycleContainerView {
    protected final ContainerInfo info;
    protected View view;

    public AbsLifeCycleContainerView(ContainerInfo info) {
        this.info = info;
    }

    protected abstract View createView();

    public void load() {
        view = createView();
        if (info.statusListener != null) {
            info.statusListener.onViewCreated(view);
        }
    }

    public void clearResource() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
