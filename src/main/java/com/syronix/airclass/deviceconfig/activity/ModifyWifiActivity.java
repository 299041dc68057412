/*
 * Runs the base binding screen in its changed mode. After the base onCreate, it retitles three
 * text views with the code_modify strings. It then reads a PARAM_DEVICE_ID extra from the launch
 * intent and stores it as the view model's current id, with the changed flag set. It records
 * statistics values that differ from BindingEqmActivity's. findCachedView memoizes view lookups by
 * id, and each lifecycle override adds patch-proxy checks and trace events for this class name
 * around the base method.
 */
package com.syronix.airclass.deviceconfig.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.baidu.homework.livecommon.event.EventStatistics;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.deviceconfig.DeviceConfigEvents;
import com.syronix.airclass.deviceconfig.vm.DiffInfoViewModel;
import com.syronix.airclass.widget.font.FontTextView;
import com.dradenor.airclass.lib_hardware_device.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 修改WIFI
 */
public class ModifyWifiActivity extends BaseBindActivity {

    /**
     * Read by every PatchProxy.proxy call in this class; when the result isSupported, the method
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Memo of views found by id; only non-null views are stored, and nothing here removes them.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 17160, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.ModifyWifiActivity", "onCreate", true);
        // The tag has the same text that BindingEqmActivity sets. It is set before super.onCreate
        // so it is in place while the base onCreate runs.
        BaseBindActivity.Companion.setTag("BindingEqmActivity");
        // super.onCreate has to run first, because findViewById only finds views once a content
        // view exists. Each of the three ids then has to resolve to a view of the cast type, or
        // the cast or the setText call throws.
        super.onCreate(bundle);
        ((FontTextView) findCachedView(R.id.tvTitleBinding)).setText(getString(R.string.code_modify_wifi));
        ((TextView) findCachedView(R.id.tvConnectWifi)).setText(getString(R.string.code_modify_wifi_title));
        ((TextView) findCachedView(R.id.tvBindingComplete)).setText(getString(R.string.code_modify_complete));
        // Both the intent and its extras are null-checked, so a missing intent or bundle leaves
        // str null. getString also returns null when the key is absent.
        Intent intent = getIntent();
        String str = null;
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            str = extras.getString("PARAM_DEVICE_ID");
        }
        // String.valueOf turns a null str into the text "null". A missing id is therefore stored
        // as that string rather than as a Java null.
        DiffInfoViewModel diffInfoViewModel = new ViewModelProvider(this).get(DiffInfoViewModel.class);
        setDiffViewModel(diffInfoViewModel);
        getDiffViewModel().setChanged(true);
        getDiffViewModel().setCurrentId(String.valueOf(str));

        // The same three EventStatistics keys as BindingEqmActivity, but with addType "2" and
        // resetNet "1".
        EventStatistics.putParam(EventStatistics.params, "addType", "2");
        EventStatistics.putParam(EventStatistics.params, "trd", DeviceConfigEvents.Companion.refreshTimestamp());
        EventStatistics.putParam(EventStatistics.params, "resetNet", "1");
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.ModifyWifiActivity", "onCreate", false);
    }

    @Override
    public View findCachedView(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 17162, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // A hit returns the stored view, and a miss calls findViewById and stores only a non-null
        // result. In ModifyWifiActivityPad this method is overridden, so the onCreate lookups
        // above go into that class's padViewCache instead of viewCache.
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.ModifyWifiActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.ModifyWifiActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.ModifyWifiActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.ModifyWifiActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.ModifyWifiActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.ModifyWifiActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        // The boolean is boxed as a Byte of 1 or 0 for the argument array, and the Class array
        // declares boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 17166, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.deviceconfig.activity.ModifyWifiActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(z);
    }

}
