/*
 * Sets up process-wide state when the process starts: onCreate stores this object as the static
 * instance, fills ContextHolder, registers a tracker that forwards activity create, resume and
 * destroy to ActivityRegistry, then runs the one-time init. onCreateInit is guarded by HAS_INIT,
 * so a second call after a finished run does nothing. The static getters return null until
 * onCreate has run.
 */
package com.baidu.homework.base;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradenor.course_ai.service.LiveAiRouteGroup;
import com.syronix.airclass.app.lifecycle.ActivityRegistry;
import com.syronix.airclass.flutter.FlutterInitializer;

/** The Application: fills the context holders, tracks activities and runs the app's init. */
public class BaseApplication extends Application {
    public static boolean HAS_INIT = false;
    /**
     * Milliseconds since device boot (elapsedRealtime), not wall-clock time, taken as the first
     * step of onCreate.
     */
    public static long mColdBootStartTime = 0;
    private static BaseApplication instance;

    public static Application getApplication() {
        return instance;
    }

    public static BaseApplication getBaseApplication() {
        return instance;
    }

    public static Activity getTopActivity() {
        return ActivityRegistry.getInstance().getTopActivity();
    }

    /** A release build: neither debuggable nor a QA build. */
    public static boolean isReleased() {
        return !isQaOrDebug();
    }

    public static boolean isQaOrDebug() {
        // Reads only FLAG_DEBUGGABLE; before onCreate sets instance this is false, so isReleased
        // then reports true.
        return instance != null && (instance.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mColdBootStartTime = SystemClock.elapsedRealtime();
        // The instance and ContextHolder are filled before onCreateInit, so init code calling
        // getApplication or ContextHolder.getContext sees them instead of null.
        instance = this;
        ContextHolder.init(this);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        onCreateInit();
    }

    /** Init that may run later from InitActivity when the process started without it. */
    public void onCreateInit() {
        if (HAS_INIT) return;
        // Logging and debug mode are switched on before ARouter.init so they apply to that init.
        if (isQaOrDebug()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        try {
            ARouter.init(this);
            ARouter.getInstance().addRouteGroup(new LiveAiRouteGroup());
        } catch (Exception e) {
            Log.e("BaseApplication", "ARouter init failed", e);
        }
        FlutterInitializer.initFlutter(this, null);
        // Set last, so if Flutter init throws, HAS_INIT stays false.
        HAS_INIT = true;
    }

    /**
     * Only create, resume and destroy are forwarded; the other lifecycle callbacks are left empty.
     */
    private static class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ActivityRegistry.getInstance().onCreate(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            ActivityRegistry.getInstance().onResume(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityRegistry.getInstance().onDestroy(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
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
    }
}
