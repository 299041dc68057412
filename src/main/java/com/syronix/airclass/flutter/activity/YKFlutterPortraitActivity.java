/*
 * Flutter activity built on YKFlutterBaseActivity whose only change of behaviour is returning
 * false from isRotationEnabled. Every other override wraps the superclass callback in a Robust
 * PatchProxy check and ActivityAgent trace markers. If the proxy reports isSupported, the method
 * returns early and the superclass callback is not reached.
 */
package com.syronix.airclass.flutter.activity;

import android.os.Bundle;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YKFlutterPortraitActivity extends YKFlutterBaseActivity {
    /**
     * Static patch hook read only by the guards in this class. It hides any same-named static
     * field in the base class rather than sharing it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 18039, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterPortraitActivity", "onCreate", true);
        // Tracing starts before and ends after super.onCreate, so the span includes whatever the
        // base activity does during creation.
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterPortraitActivity", "onCreate", false);
    }

    /**
     * A fixed false with no PatchProxy guard, so no patch can change what the base class is told
     * here.
     */
    @Override
    public boolean isRotationEnabled() {
        return false;
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18042, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterPortraitActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterPortraitActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18041, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The start marker is sent before super.onResume and the end marker after it, giving the
        // agent a span for the resume.
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterPortraitActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterPortraitActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterPortraitActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterPortraitActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        // Focus state is boxed as a Byte (1 for true, 0 for false) for the proxy, while the Class
        // array keeps Boolean.TYPE as the parameter type.
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18043, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterPortraitActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(z);
    }
}
