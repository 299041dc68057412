/*
 * Subclass of YKFlutterFragmentActivity that adds nothing but ActivityAgent tracing around
 * onCreate, onRestart, onResume, onStart and the start of onWindowFocusChanged. Fragment loading,
 * EventBus handling and request cancellation are all inherited. Each override first checks this
 * class's own PatchProxy hook; if a patch handles the call, the override returns without reaching
 * the parent.
 */
package com.syronix.airclass.flutter.activity.fragment;

import android.os.Bundle;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YKFlutterLandscapeFragmentActivity extends YKFlutterFragmentActivity {
    /**
     * Hides the parent's static changeQuickRedirect, so patches for these overrides are looked up
     * here. Inherited methods such as loadFlutterFragment still read the parent's field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 18056, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.fragment.YKFlutterLandscapeFragmentActivity", "onCreate", true);
        // super.onCreate runs the parent's full setup, including its own trace pair, so this span
        // encloses the parent's. If the parent finishes early for a missing Intent, control still
        // returns here and the closing trace still runs.
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.fragment.YKFlutterLandscapeFragmentActivity", "onCreate", false);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18059, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.fragment.YKFlutterLandscapeFragmentActivity", "onRestart", true);
        // Each super call here also passes through the parent's trace pair under the parent's
        // class name, so the agent records two nested spans.
        super.onRestart();
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.fragment.YKFlutterLandscapeFragmentActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18058, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.fragment.YKFlutterLandscapeFragmentActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.fragment.YKFlutterLandscapeFragmentActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18057, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.fragment.YKFlutterLandscapeFragmentActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.fragment.YKFlutterLandscapeFragmentActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy, with Boolean.TYPE still declared
        // as its type.
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18060, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.fragment.YKFlutterLandscapeFragmentActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(z);
    }
}
