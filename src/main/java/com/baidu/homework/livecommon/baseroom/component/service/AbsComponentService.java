package com.baidu.homework.livecommon.baseroom.component.service;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.syronix.common.logger.Logger;

import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;

/**
 * A room service. install() registers it with ComponentServiceManager and ties it to the
 * lifecycle of the room page (or of a fragment); when that owner is destroyed the service is
 * uninstalled and released.
 */
public abstract class AbsComponentService implements IComponentService, DefaultLifecycleObserver {
    public static final Logger log = new Logger("ComponentService", true);
    protected ControllerProvider controllerProvider;
    private LifecycleOwner owner;

    public AbsComponentService(ControllerProvider controllerProvider) {
        this.controllerProvider = controllerProvider;
    }

    public ControllerProvider getControllerProvider() {
        return controllerProvider;
    }

    public <C extends AbsComponentService> C install() {
        Object activity = controllerProvider == null ? null : controllerProvider.getActivity();
        return attach(activity instanceof LifecycleOwner ? (LifecycleOwner) activity : null);
    }

    public <C extends AbsComponentService> C install(Fragment fragment) {
        return attach(fragment);
    }

    @SuppressWarnings("unchecked")
    private <C extends AbsComponentService> C attach(LifecycleOwner lifecycleOwner) {
        if (owner == null && lifecycleOwner != null) {
            owner = lifecycleOwner;
            owner.getLifecycle().addObserver(this);
        }
        ComponentServiceManager.getInstance().register(this);
        return (C) this;
    }

    /** Frees what the service holds; called once it is uninstalled. */
    public void release() {
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().removeObserver(this);
        owner = null;
        ComponentServiceManager.getInstance().unregister(this);
        release();
    }
}
