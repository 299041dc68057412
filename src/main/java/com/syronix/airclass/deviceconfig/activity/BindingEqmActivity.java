/*
 * Sets up the screen for binding a new device on top of BaseBindActivity: the tag is set before
 * the base onCreate runs, then a DiffInfoViewModel is obtained, handed to the base class and
 * marked unchanged, and three statistics parameters are recorded. findCachedView memoizes
 * findViewById results in viewCache. Each override first offers the call to the Robust PatchProxy
 * and returns early if a patch handles it. onCreate, onStart, onResume and onRestart wrap the
 * super call in start and end ActivityAgent trace events for this class name.
 */
package com.syronix.airclass.deviceconfig.activity;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.baidu.homework.livecommon.event.EventStatistics;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.deviceconfig.DeviceConfigEvents;
import com.syronix.airclass.deviceconfig.vm.DiffInfoViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 新增设备绑定
 */
public class BindingEqmActivity extends BaseBindActivity {

    /**
     * Read by every PatchProxy.proxy call in this class; when a patch stored here reports
     * isSupported, the method body is skipped, and findCachedView returns the patch's result
     * instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Memo of views found by id for findCachedView; only non-null views are stored and nothing
     * here removes them, so entries live as long as the activity.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17146, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.BindingEqmActivity", "onCreate", true);
        // Set before super.onCreate so the tag is already in place while the base onCreate runs.
        BaseBindActivity.Companion.setTag("BindingEqmActivity");
        super.onCreate(bundle);
        // ViewModelProvider(this) returns the same DiffInfoViewModel for this activity across
        // configuration changes; here it is flagged not changed, while ModifyWifiActivity flags it
        // changed.
        DiffInfoViewModel diffInfoViewModel = new ViewModelProvider(this).get(DiffInfoViewModel.class);
        setDiffViewModel(diffInfoViewModel);
        getDiffViewModel().setChanged(false);

        // Written into the shared EventStatistics.params map: addType "1" and resetNet "0" here,
        // against "2" and "1" in ModifyWifiActivity, plus the value from
        // DeviceConfigEvents.refreshTimestamp() on each create.
        EventStatistics.putParam(EventStatistics.params, "addType", "1");
        EventStatistics.putParam(EventStatistics.params, "trd", DeviceConfigEvents.Companion.refreshTimestamp());
        EventStatistics.putParam(EventStatistics.params, "resetNet", "0");
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.BindingEqmActivity", "onCreate", false);
    }

    @Override
    public View findCachedView(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 17148, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A hit returns the stored view. A miss falls back to findViewById and stores only
        // non-null results, so an id missing from the layout is searched again on every call and
        // returns null each time. For example, the first call for a present id searches and stores
        // it, and the second returns it without searching.
        Map<Integer, View> map = this.viewCache;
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
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.BindingEqmActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.BindingEqmActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.BindingEqmActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.BindingEqmActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.BindingEqmActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.BindingEqmActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        // The boolean is boxed as a Byte of 1 or 0 in the argument array, while the Class array
        // still declares boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 17152, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.BindingEqmActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(z);
    }

}
