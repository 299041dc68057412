/*
 * Tracks activities as weak references in a list, where the most recently created or resumed one
 * is last. Every public method locks the instance, and the private remove runs only under that
 * lock. remove also drops references whose activity has been collected.
 */
package com.syronix.airclass.app.lifecycle;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** The app's activity stack, last resumed on top; fed by BaseApplication's lifecycle callbacks. */
public class ActivityRegistry {
    private static final ActivityRegistry INSTANCE = new ActivityRegistry();
    private final List<WeakReference<Activity>> stack = new ArrayList<>();

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void onCreate(Activity activity) {
        // Removing first keeps one entry per activity, so a repeated create or resume moves it to
        // the top instead of adding a duplicate.
        remove(activity);
        stack.add(new WeakReference<>(activity));
    }

    public synchronized void onResume(Activity activity) {
        onCreate(activity);
    }

    public synchronized void onDestroy(Activity activity) {
        remove(activity);
    }

    public synchronized Activity getTopActivity() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            // Finishing or destroyed activities are passed over, so the next one down is returned,
            // or null when none is left.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) return activity;
        }
        return null;
    }

    /** The live activities, bottom first. */
    public synchronized List<Activity> getActivities() {
        List<Activity> list = new ArrayList<>();
        for (WeakReference<Activity> ref : stack) {
            Activity activity = ref.get();
            // Unlike getTopActivity, this keeps finishing activities as long as they have not been
            // collected.
            if (activity != null) list.add(activity);
        }
        return list;
    }

    private void remove(Activity activity) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a == null || a == activity) stack.remove(i);
        }
    }
}
