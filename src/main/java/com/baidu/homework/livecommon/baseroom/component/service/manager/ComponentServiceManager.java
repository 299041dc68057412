/*
 * Singleton registry of the room's services. register fills it, and unregister or open empties it.
 * Each service is stored under its own class and under every interface, at any depth, that extends
 * IComponentService, so getService finds it by either. Listeners are told of each install and each
 * removal. The activity is held weakly, so getActivity and getContext return null once the page
 * has been collected.
 */
package com.baidu.homework.livecommon.baseroom.component.service.manager;

import android.app.Activity;
import android.content.Context;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.IComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.ServiceName;
import com.baidu.homework.livecommon.baseroom.component.service.core.ComponentServiceListener;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.syronix.common.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The room's service registry: installed services are found by their class or by any interface
 * they implement that extends IComponentService. It is also the default ControllerProvider, whose
 * activity is the room page that opened it.
 */
public class ComponentServiceManager implements ControllerProvider {
    private static final ComponentServiceManager INSTANCE = new ComponentServiceManager();
    private static final Logger log = new Logger("ComponentService", true);

    private final Map<Class<?>, AbsComponentService> services = new LinkedHashMap<>();
    private final List<ComponentServiceListener> listeners = new ArrayList<>();
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static ComponentServiceManager getInstance() {
        return INSTANCE;
    }

    /** A room page opens the registry; the services of an earlier room are dropped. */
    public ComponentServiceManager open(Activity roomActivity) {
        // Services are cleared without unregister, so listeners are not told and release() is not
        // called here.
        services.clear();
        activity = new WeakReference<>(roomActivity);
        return this;
    }

    @Override
    public Activity getActivity() {
        return activity.get();
    }

    @Override
    public Context getContext() {
        return activity.get();
    }

    @Override
    public <T> T getService(Class<T> clazz) {
        // Returns null when nothing is stored under that exact key; a service's superclasses are
        // never keys.
        return clazz.cast(services.get(clazz));
    }

    public void register(AbsComponentService service) {
        services.put(service.getClass(), service);
        // The loop walks up the class chain because getInterfaces returns only the interfaces a
        // class declares itself.
        for (Class<?> c = service.getClass(); c != null; c = c.getSuperclass()) {
            putInterfaces(c, service);
        }
        ServiceName name = service.getClass().getAnnotation(ServiceName.class);
        log.d("install", name != null ? name.value() : service.getClass().getSimpleName());
        for (ComponentServiceListener l : new ArrayList<>(listeners)) {
            l.onComponentServiceInstalled(service);
        }
    }

    private void putInterfaces(Class<?> type, AbsComponentService service) {
        for (Class<?> i : type.getInterfaces()) {
            // IComponentService itself is never a key. A later service with the same interface
            // replaces the earlier one under that key.
            if (IComponentService.class.isAssignableFrom(i) && i != IComponentService.class) {
                services.put(i, service);
            }
            // Recurses into super-interfaces. For example, a service implementing B, where B
            // extends A and A extends IComponentService, is stored under both B and A.
            putInterfaces(i, service);
        }
    }

    public void unregister(AbsComponentService service) {
        // Each values().remove call removes one matching entry. A service that is not stored
        // returns at once, so listeners hear only about services that were registered.
        if (!services.values().remove(service)) {
            return;
        }
        while (services.values().remove(service)) {
            // every key that pointed at it
        }
        for (ComponentServiceListener l : new ArrayList<>(listeners)) {
            l.onComponentServiceUnInstalled(service);
        }
    }

    public void addListener(ComponentServiceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ComponentServiceListener listener) {
        listeners.remove(listener);
    }
}
