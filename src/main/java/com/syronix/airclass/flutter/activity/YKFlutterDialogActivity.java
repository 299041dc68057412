/*
 * Wraps the Flutter activity supplied by FalconFlutterActivity and forwards each lifecycle
 * callback to the superclass. Each callback sits behind a Robust PatchProxy check, and most also
 * carry ActivityAgent trace calls. Every method first asks PatchProxy.proxy whether a patch
 * handles the call. If isSupported is true, the original body is skipped, and getBackgroundMode,
 * the one method that returns a value, returns the patch's result instead. Beyond delegation, the
 * only added behaviour is suppressing the transition animation when the activity pauses.
 */
package com.syronix.airclass.flutter.activity;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zbk.falcon_prepare_module.FalconFlutterActivity;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

public class YKFlutterDialogActivity extends FalconFlutterActivity {
    /**
     * Static hook that every PatchProxy.proxy call in this class reads. Because it is static, it
     * hides any same-named field of the superclass, so superclass methods keep consulting their
     * own hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle bundle, PersistableBundle persistentState) {
        // Unlike the single-argument overload, this overload adds no ActivityAgent tracing; it
        // only runs the patch check and delegates.
        if (PatchProxy.proxy(new Object[]{bundle, persistentState}, this, changeQuickRedirect, false, 18026, new Class[]{Bundle.class, PersistableBundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle, persistentState);
    }

    @Override
    public FlutterActivityLaunchConfigs.BackgroundMode getBackgroundMode() {
        // The proxy gets no arguments and is told to expect a BackgroundMode, so a patch can
        // supply the mode directly.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18027, new Class[0], FlutterActivityLaunchConfigs.BackgroundMode.class);
        // When no patch answers, the superclass decides the mode.
        return proxy.isSupported ? (FlutterActivityLaunchConfigs.BackgroundMode) proxy.result : super.getBackgroundMode();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18028, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing 0 as both the enter and the exit animation resource asks Android to play no
        // transition animation for this change.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 18029, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The true/false pair brackets super.onCreate, so the agent's span covers the superclass
        // setup. onRestart, onResume and onStart use the same pattern.
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterDialogActivity", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterDialogActivity", "onCreate", false);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18032, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterDialogActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterDialogActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18031, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterDialogActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterDialogActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18030, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterDialogActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterDialogActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        // The boolean reaches the proxy boxed as a Byte holding 1 or 0, while the Class array
        // still declares the parameter as boolean; gaining focus passes (byte) 1.
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18033, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.YKFlutterDialogActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(z);
    }
}
