/*
 * Factory lambda that LiveSensorManager's lazy instance delegate calls to build its one manager.
 * invoke hands off to createManager. Each of the two gives a Robust patch the first chance to
 * supply the result, and otherwise a new LiveSensorManager is constructed.
 */
package com.dradenor.device.sensor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LiveSensorManager$Companion$instance$2 extends Lambda<Object> implements Function0<Object> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One shared lambda object is enough because it holds no state.
     */
    public static final LiveSensorManager$Companion$instance$2 INSTANCE = new LiveSensorManager$Companion$instance$2();

    @Override
    public Object invoke() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34171, new Class[0], Object.class);
        return proxy.isSupported ? proxy.result : createManager();
    }

    LiveSensorManager$Companion$instance$2() {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
    }

    public final LiveSensorManager createManager() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34170, new Class[0], LiveSensorManager.class);
        return proxy.isSupported ? (LiveSensorManager) proxy.result : new LiveSensorManager();
    }
}
