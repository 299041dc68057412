/*
 * A tablet variant of MyEquipmentActivity that memoizes view lookups in its own padViewCache by
 * overriding getCachedView. Through virtual dispatch, any call to getCachedView on an instance of
 * this class uses this memo, including calls from inherited code. onCreate, onStart, onResume and
 * onRestart first offer the call to the PatchProxy and then wrap the parent's method in start and
 * end trace events for this class name. onWindowFocusChanged sends only the start event.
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
 * 我的设备pad重写getcachedview
 */
public final class MyEquipmentActivityPad extends MyEquipmentActivity {

    /**
     * Each method in this class passes this static field to PatchProxy.proxy. It is separate from
     * any field the parent declares, so only patches stored here affect these methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The memo for getCachedView. It holds only non-null views, keyed by id, and nothing here
     * removes them.
     */
    public Map<Integer, View> padViewCache = new LinkedHashMap();


    @Override
    public View getCachedView(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 17231, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A hit returns the stored view. A miss calls findViewById and stores only a non-null
        // result. For example, an id that is not in the current layout returns null on every call
        // and is searched again each time.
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

    @Override
    public void onCreate(Bundle bundle) {
        // If a patch handles onCreate, the parent's onCreate is skipped entirely.
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17232, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.MyEquipmentActivityPad", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.MyEquipmentActivityPad", "onCreate", false);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17235, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.MyEquipmentActivityPad", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.MyEquipmentActivityPad", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17234, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.MyEquipmentActivityPad", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.MyEquipmentActivityPad", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.MyEquipmentActivityPad", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.MyEquipmentActivityPad", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array, and the Class array
        // still declares boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 17236, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.MyEquipmentActivityPad", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(z);
    }
}
