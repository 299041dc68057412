/*
 * Base for watching the lifecycle of every page. All seven callbacks are empty, so a subclass
 * overrides only the steps it needs, and release() is an empty hook for its own cleanup.
 */
package com.baidu.homework.livecommon.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** A room's watcher of the app's pages; each step does nothing by default, release() ends it. */
public abstract class LiveLifecycleListener implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * Does nothing here, and this class never registers itself with the Application, so any
     * unregistering or teardown belongs in a subclass's override.
     */
    public void release() {
    }
}
