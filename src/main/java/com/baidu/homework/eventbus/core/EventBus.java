/*
 * Delivers posted objects to @Subscribe methods of registered objects. post gathers the matching
 * methods under the SUBSCRIBERS lock, orders them by priority and calls them outside the lock.
 * Each call runs on the posting thread, or through the main looper for MAIN.
 */
package com.baidu.homework.eventbus.core;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The app's event bus: subscribers are found by @Subscribe and called by parameter type and eventType. */
public class EventBus {
    /**
     * Keyed by identity, so equal but distinct subscribers stay separate; guarded by synchronizing
     * on the map itself.
     */
    private static final Map<Object, List<Method>> SUBSCRIBERS = new IdentityHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // Walks from the concrete class upward and stops at Object or at the first android or
        // androidx class.
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getName().startsWith("android.") || c.getName().startsWith("androidx.")) break;
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class) && m.getParameterTypes().length == 1
                        && seen.add(m.getName() + "(" + m.getParameterTypes()[0].getName())) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        synchronized (SUBSCRIBERS) {
            // Registering again replaces the earlier method list instead of adding to it.
            SUBSCRIBERS.put(subscriber, methods);
        }
    }

    public static void unregister(Object subscriber) {
        synchronized (SUBSCRIBERS) {
            SUBSCRIBERS.remove(subscriber);
        }
    }

    /** Posts an EventMessage of this type with no data. */
    public static void post(int type) {
        post(new EventMessage<>(type, null));
    }

    /**
     * Drops what the bus keeps of events of this type: it keeps none (each event goes straight to
     * its subscribers), so there is nothing to drop.
     */
    public static void clear(int type) {
    }

    public static void post(Object event) {
        List<Object[]> targets = new ArrayList<>();
        synchronized (SUBSCRIBERS) {
            for (Map.Entry<Object, List<Method>> entry : SUBSCRIBERS.entrySet()) {
                for (Method m : entry.getValue()) {
                    if (accepts(m, event)) targets.add(new Object[]{entry.getKey(), m});
                }
            }
        }
        // Highest priority runs first: priorities 5 and 0 give 0 - 5 = -5, so 5 runs first. The
        // sort is stable, so ties keep the order they were collected in.
        targets.sort((a, b) -> ((Method) b[1]).getAnnotation(Subscribe.class).priority()
                - ((Method) a[1]).getAnnotation(Subscribe.class).priority());
        for (Object[] target : targets) {
            Object subscriber = target[0];
            Method method = (Method) target[1];
            if (method.getAnnotation(Subscribe.class).threadMode() == ThreadMode.MAIN
                    && Looper.myLooper() != Looper.getMainLooper()) {
                // From a background thread, MAIN handlers are queued to the main thread; on the
                // main thread they are called at once.
                MAIN.post(() -> invoke(subscriber, method, event));
            } else {
                invoke(subscriber, method, event);
            }
        }
    }

    private static boolean accepts(Method m, Object event) {
        if (!m.getParameterTypes()[0].isInstance(event)) return false;
        // eventType applies only to EventMessage events; with the default -1, such a subscriber
        // gets only messages of type -1.
        return !(event instanceof EventMessage)
                || m.getAnnotation(Subscribe.class).eventType() == ((EventMessage<?>) event).getType();
    }

    private static void invoke(Object subscriber, Method method, Object event) {
        synchronized (SUBSCRIBERS) {
            // Rechecks registration, so calls queued for a subscriber that has since unregistered
            // are dropped.
            if (!SUBSCRIBERS.containsKey(subscriber)) return;
        }
        try {
            method.invoke(subscriber, event);
        } catch (IllegalAccessException e) {
            Log.e("EventBus", "cannot call " + method, e);
        } catch (InvocationTargetException e) {
            // A handler's own exception is rethrown around its cause, which ends this post's loop
            // for later direct targets.
            throw new RuntimeException(e.getCause());
        }
    }
}
