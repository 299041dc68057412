/*
 * Keeps one process-wide sensor controller, reached through Companion.getInstance(). It starts and
 * stops an ISensorService with the int value freInt and ties it to a FragmentActivity's lifecycle.
 * start records the activity and value, starts the sensor and adds a lifecycle observer. The
 * observer pauses the sensor on onStop and restarts it on onResume, but only while isStarted is
 * set. On onDestroy it detaches itself and stops the sensor. The service is created lazily as a
 * LiveSensorService unless one was set through setISensorService. Each method first offers the
 * call to the Robust PatchProxy and returns the patched result when it reports support.
 */
package com.dradenor.device.sensor;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebView;
import com.dradenor.device.sensor.impl.LiveSensorService;
import com.dradenor.device.sensor.util.SensorLog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class LiveSensorManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Companion Companion = new Companion(null);
    /**
     * Kotlin's lazy(Function0) is synchronized by default, so concurrent first calls to
     * getInstance still build only one manager.
     */
    private static final Lazy<LiveSensorManager> instanceDelegate = LazyKt.lazy((Function0) LiveSensorManager$Companion$instance$2.INSTANCE);
    public static final String TAG = "SensorManager";
    private FragmentActivity activity;
    /**
     * freInt defaults to 3 until start replaces it. An onResume restart reuses the last value
     * passed to start.
     */
    private int freInt = 3;
    private ISensorService iSensorService;
    /**
     * isStarted is set by start and cleared only by stop. Because of this the observer's onStop
     * pause leaves it true, and onResume can restart the sensor.
     */
    private boolean isStarted;
    // Pauses the sensor while the activity is stopped and releases it on destroy.
    private final DefaultLifecycleObserver observer = new DefaultLifecycleObserver() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onStop(LifecycleOwner lifecycleOwner) {
            if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 34172, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
            DefaultLifecycleObserver.super.onStop(lifecycleOwner);
            SensorLog.INSTANCE.getL().d("SensorManager", "onStop :" + LiveSensorManager.this.isStarted);
            // The observer calls stopInner rather than stop, so isStarted stays true and the next
            // onResume starts the sensor again.
            if (LiveSensorManager.this.isStarted) {
                LiveSensorManager.access$stopInner(LiveSensorManager.this);
            }
        }

        @Override
        public void onResume(LifecycleOwner lifecycleOwner) {
            if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 34173, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
            DefaultLifecycleObserver.super.onResume(lifecycleOwner);
            SensorLog.INSTANCE.getL().d("SensorManager", "onResume :" + LiveSensorManager.this.isStarted);
            // The observer calls only startInner, so no observer is added again and the activity
            // reference is unchanged.
            if (LiveSensorManager.this.isStarted) {
                LiveSensorManager.access$startInner(LiveSensorManager.this);
            }
        }

        @Override
        public void onDestroy(LifecycleOwner lifecycleOwner) {
            if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 34174, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
                return;
            }
            Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
            DefaultLifecycleObserver.super.onDestroy(lifecycleOwner);
            SensorLog.INSTANCE.getL().d("SensorManager", "onDestroy :" + LiveSensorManager.this.isStarted);
            // This detaches the observer and clears the activity before stopping. isStarted stays
            // true, but nothing restarts the sensor until start is called again.
            LiveSensorManager.access$unRegisterObserver(LiveSensorManager.this);
            if (LiveSensorManager.this.isStarted) {
                LiveSensorManager.access$stopInner(LiveSensorManager.this);
            }
        }
    };

    // Accessors used by the lifecycle observer.
    public static final void access$startInner(LiveSensorManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, null, changeQuickRedirect, true, 34167, new Class[]{LiveSensorManager.class}, Void.TYPE).isSupported) {
            return;
        }
        manager.startInner();
    }

    public static final void access$stopInner(LiveSensorManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, null, changeQuickRedirect, true, 34166, new Class[]{LiveSensorManager.class}, Void.TYPE).isSupported) {
            return;
        }
        manager.stopInner();
    }

    public static final void access$unRegisterObserver(LiveSensorManager manager) {
        if (PatchProxy.proxy(new Object[]{manager}, null, changeQuickRedirect, true, 34168, new Class[]{LiveSensorManager.class}, Void.TYPE).isSupported) {
            return;
        }
        manager.unRegisterObserver();
    }

    public final ISensorService getISensorService() {
        return this.iSensorService;
    }

    /**
     * An injected service replaces lazy creation. Passing null makes getSensor create a
     * LiveSensorService on the next use.
     */
    public final void setISensorService(ISensorService iSensorService) {
        this.iSensorService = iSensorService;
    }

    public final void start(int freInt, FragmentActivity fragmentActivity) {
        if (!PatchProxy.proxy(new Object[]{new Integer(freInt), fragmentActivity}, this, changeQuickRedirect, false, 34157, new Class[]{Integer.TYPE, FragmentActivity.class}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(fragmentActivity, "activity");
            // Switching to a different activity first removes the observer from the old activity's
            // lifecycle. With the same activity, removal is skipped, and adding an
            // already-registered observer has no effect in LifecycleRegistry.
            if (this.activity != fragmentActivity) {
                unRegisterObserver();
            }
            this.activity = fragmentActivity;
            this.freInt = freInt;
            // On the first start, isStarted is still false while addObserver replays events up to
            // the activity's current state. A replayed onResume therefore does not start the
            // sensor a second time.
            startInner();
            registerObserver();
            this.isStarted = true;
        }
    }

    private final void startInner() {
        ISensorService sensor;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34158, new Class[0], Void.TYPE).isSupported && (sensor = getSensor()) != null) {
            sensor.start(this.freInt);
        }
    }

    private final void registerObserver() {
        Lifecycle lifecycle;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34159, new Class[0], Void.TYPE).isSupported) {
            FragmentActivity fragmentActivity = this.activity;
            if (!(fragmentActivity == null || (lifecycle = fragmentActivity.getLifecycle()) == null)) {
                lifecycle.addObserver(this.observer);
            }
        }
    }

    private final void unRegisterObserver() {
        Lifecycle lifecycle;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34160, new Class[0], Void.TYPE).isSupported) {
            FragmentActivity fragmentActivity = this.activity;
            if (!(fragmentActivity == null || (lifecycle = fragmentActivity.getLifecycle()) == null)) {
                lifecycle.removeObserver(this.observer);
            }
            // Clearing the activity here means registerObserver does nothing until start sets a
            // new activity.
            this.activity = null;
        }
    }

    private final ISensorService getSensor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34161, new Class[0], ISensorService.class);
        if (proxy.isSupported) {
            return (ISensorService) proxy.result;
        }
        // The default service is created only when none was set, and that instance is then kept
        // for every later call. On this path the result is never null.
        if (this.iSensorService == null) {
            this.iSensorService = new LiveSensorService();
        }
        return this.iSensorService;
    }

    public final boolean isSupported() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34162, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Asking for support creates the default service as a side effect. The result is true only
        // when a sensor exists and its isSupport returns true.
        ISensorService sensor = getSensor();
        if (sensor != null && sensor.isSupport()) {
            return true;
        }
        return false;
    }

    public final void stop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34163, new Class[0], Void.TYPE).isSupported) {
            // isStarted is cleared before stopping, so a later onResume will not restart the
            // sensor. The observer stays registered.
            this.isStarted = false;
            stopInner();
        }
    }

    private final void stopInner() {
        ISensorService sensor;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34164, new Class[0], Void.TYPE).isSupported && (sensor = getSensor()) != null) {
            sensor.stop();
        }
    }

    public final void register(boolean enabled, WebView webView) {
        // The boolean is passed to the proxy as a Byte, 1 for true and 0 for false, alongside the
        // WebView.
        if (!PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : 0), webView}, this, changeQuickRedirect, false, 34165, new Class[]{Boolean.TYPE, WebView.class}, Void.TYPE).isSupported) {
            Intrinsics.checkNotNullParameter(webView, "webView");
            // This forwards straight to the service without touching isStarted or the lifecycle
            // observer, so it works whether or not start has been called.
            ISensorService sensor = getSensor();
            if (sensor != null) {
                sensor.register(enabled, webView);
            }
        }
    }

    public static final class Companion {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Companion() {
        }

        /**
         * The static Companion field calls this constructor with null.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final LiveSensorManager getInstance() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34169, new Class[0], LiveSensorManager.class);
            // Every call returns the same manager from the lazy delegate, built on the first call.
            return proxy.isSupported ? (LiveSensorManager) proxy.result : LiveSensorManager.instanceDelegate.getValue();
        }
    }
}
