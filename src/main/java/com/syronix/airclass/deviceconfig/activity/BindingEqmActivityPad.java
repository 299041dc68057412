/*
 * A tablet variant of BindingEqmActivity that keeps all of its parent's setup and adds its own
 * view memo. Because findCachedView is overridden, every lookup through it uses padViewCache,
 * including calls made from the parent's code, so the inherited viewCache stays empty for this
 * class. The lifecycle overrides only add patch-proxy checks and trace events for this class name
 * around the parent's methods. As a result, the parent's own trace events for onCreate, onStart,
 * onResume and onRestart nest inside these.
 */
package com.syronix.airclass.deviceconfig.activity;

import android.os.Bundle;
import android.view.View;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * pad版本 重写了findcachedview
 */
public final class BindingEqmActivityPad extends BindingEqmActivity {

    /**
     * This static field hides the one BindingEqmActivity declares, so a patch stored in the
     * parent's field does not reach the methods of this class, and the reverse also holds.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This memo is used instead of the inherited viewCache. It holds only non-null views, and no
     * code here clears it.
     */
    public Map<Integer, View> padViewCache = new LinkedHashMap();

    @Override
    public View findCachedView(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 17154, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // The lookup matches the parent's: a hit returns the stored view, and a miss calls
        // findViewById and caches only a non-null result. An id that is absent from the layout
        // therefore returns null and is searched again on each call.
        Map<Integer, View> map = this.padViewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById != null) {
                map.put(Integer.valueOf(i), findViewById);
                view = findViewById;
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override  // com.syronix.airclass.deviceconfig.activity.BindingEqmActivity
    public void onCreate(Bundle bundle) {
        // If a patch handles onCreate, super.onCreate is skipped as well, so none of the parent's
        // view model or statistics setup runs.
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17155, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.BindingEqmActivityPad", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.BindingEqmActivityPad", "onCreate", false);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.BindingEqmActivityPad", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.BindingEqmActivityPad", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.BindingEqmActivityPad", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.BindingEqmActivityPad", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.BindingEqmActivityPad", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.BindingEqmActivityPad", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        // The boolean travels as a Byte of 1 or 0 in the argument array, and the Class array still
        // names boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 17159, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.BindingEqmActivityPad", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(z);
    }

}
