/*
 * Flutter activity built on YKFlutterBaseActivity that pins isRotationEnabled to false. Its other
 * overrides forward lifecycle callbacks to the superclass, each behind a Robust PatchProxy check
 * and ActivityAgent trace calls. When PatchProxy reports a call as supported, the method returns
 * without calling super, so a patch replaces that callback entirely.
 */
package com.syronix.airclass.flutter.activity;

import android.os.Bundle;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YKFlutterLandscapeActivity extends YKFlutterBaseActivity {
    /**
     * This class's own static patch hook. It hides a same-named field of YKFlutterBaseActivity, if
     * one exists, so guards here and in the base class are patched independently.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 18034, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The trace opens before super.onCreate and closes after it, so the recorded span covers
        // the base class's setup.
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterLandscapeActivity", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterLandscapeActivity", "onCreate", false);
    }

    /**
     * Returns a constant false and has no PatchProxy guard, so unlike the lifecycle methods its
     * answer cannot be replaced by a patch.
     */
    @Override
    public boolean isRotationEnabled() {
        return false;
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same bracketing as onCreate: the start marker comes before super.onRestart and the end
        // marker after it.
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterLandscapeActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterLandscapeActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterLandscapeActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterLandscapeActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterLandscapeActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterLandscapeActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        // The boolean is handed to the proxy as a Byte of 1 or 0, while the declared parameter
        // type stays boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18038, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterLandscapeActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(z);
    }
}
