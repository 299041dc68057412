/*
 * A tablet variant of ModifyWifiActivity that keeps the parent's retitling, intent reading, view
 * model and statistics setup. By overriding findCachedView, it sends every lookup to padViewCache,
 * including the three title lookups in the parent's onCreate. The inherited viewCache stays empty
 * for this class. The other overrides only add patch-proxy checks and trace events for this class
 * name around the parent's methods, so the parent's own trace events nest inside these.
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
 * pad版本wifi修改 重写了findcachedview
 */
public final class ModifyWifiActivityPad extends ModifyWifiActivity {

    /**
     * This static field hides ModifyWifiActivity's field of the same name, so patches stored in
     * either one affect only the methods of that class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This memo replaces the inherited viewCache for this class. It holds only non-null views and
     * is never cleared here.
     */
    public Map<Integer, View> padViewCache = new LinkedHashMap();

    @Override
    public View findCachedView(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 17168, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A hit returns the cached view. A miss calls findViewById and caches the result only when
        // it is non-null, so an absent id returns null and is searched again on each call.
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

    @Override  // com.syronix.airclass.deviceconfig.activity.ModifyWifiActivity
    public void onCreate(Bundle bundle) {
        // If a patch handles onCreate, super.onCreate is skipped, and with it the parent's title,
        // device id and statistics setup.
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17169, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.ModifyWifiActivityPad", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.ModifyWifiActivityPad", "onCreate", false);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.ModifyWifiActivityPad", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.ModifyWifiActivityPad", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.ModifyWifiActivityPad", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.ModifyWifiActivityPad", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.ModifyWifiActivityPad", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.ModifyWifiActivityPad", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array, while the Class array
        // declares boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 17173, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.ModifyWifiActivityPad", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(z);
    }

}
