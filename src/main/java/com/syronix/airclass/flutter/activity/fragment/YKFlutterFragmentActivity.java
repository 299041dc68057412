/*
 * Hosts one Flutter page as a fragment. A caller builds the Intent with createIntent, carrying a
 * "url" string and a "url_param" HashMap. onCreate reads that Intent, and loadFlutterFragment adds
 * a FalconFlutterBoostFragment for it into R.id.container. A missing Intent, an empty url, or any
 * throwable while building the fragment finishes the activity instead. While alive, the activity
 * is registered on EventBus and relays login-status changes to the engine's ActionCenter; finish
 * and onDestroy both cancel this activity's NetworkClient requests.
 */
package com.syronix.airclass.flutter.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.utils.DeviceUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.eventbus.core.EventBus;
import com.baidu.homework.eventbus.core.event.LoginStatusEvent;
import com.baidu.homework.lib_flutter_android.R;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.falcon_action_center.ActionCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zbk.falcon_prepare_module.FalconFlutterBoostFragment;
import com.zbk.falcon_prepare_module.FalconPrepare;
import com.syronix.airclass.flutter.activity.YKFlutterBaseFragment;

import java.util.HashMap;
import java.util.Map;

public class YKFlutterFragmentActivity extends FragmentActivity {
    /**
     * Static patch hook for this class. Subclasses that declare their own hide it, so the methods
     * defined here keep reading this field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 18044, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.fragment.YKFlutterFragmentActivity", "onCreate", true);
        super.onCreate(bundle);
        // Immersive setup here is limited to Lollipop and later, while onResume repeats it without
        // a version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DeviceUtils.initImmersive(this);
        }
        Intent intent = getIntent();
        // Without an Intent there is no url to load. The early return skips the closing trace call
        // below, so this branch sends it itself.
        if (intent == null) {
            finish();
            ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.fragment.YKFlutterFragmentActivity", "onCreate", false);
            return;
        }
        // Registration happens only after the Intent check, so an activity that finished early
        // never subscribes; onDestroy is where it unregisters.
        EventBus.register(this);
        // The layout must be in place before loadFlutterFragment runs, because the fragment is
        // added into R.id.container from this layout.
        setContentView(R.layout.layout_flutter_fragment);
        loadFlutterFragment(intent);
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.fragment.YKFlutterFragmentActivity", "onCreate", false);
    }

    public void loadFlutterFragment(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 18045, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            String stringExtra = intent.getStringExtra("url");
            // The cast throws ClassCastException if the extra is a Serializable other than a
            // HashMap; the catch below then finishes the activity.
            HashMap hashMap = (HashMap) intent.getSerializableExtra("url_param");
            // A missing url_param becomes an empty map. For example, createIntent(a, cls, "page",
            // null) still loads "page", just with no parameters.
            if (hashMap == null) {
                hashMap = new HashMap();
            }
            if (!StringUtils.isEmpty(stringExtra)) {
                FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                // destroyEngineWithFragment(false) keeps the Flutter engine alive when this
                // fragment is destroyed, and the unique id is passed as null.
                beginTransaction.add(R.id.container, new FalconFlutterBoostFragment.Builder(YKFlutterBaseFragment.class).destroyEngineWithFragment(false).url(stringExtra).urlParams(hashMap).uniqueId(null).build());
                beginTransaction.commit();
                return;
            }
            // Reached only when StringUtils.isEmpty reports the url as empty; nothing would be
            // shown, so the activity closes.
            finish();
        } catch (Throwable th) {
            th.printStackTrace();
            finish();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.fragment.YKFlutterFragmentActivity", "onResume", true);
        super.onResume();
        // Reapplies the immersive setup on every resume, after super.onResume.
        DeviceUtils.initImmersive(this);
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.fragment.YKFlutterFragmentActivity", "onResume", false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 18047, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Behind the patch check, this only delegates to the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Unregisters after super.onDestroy, pairing with the registration in onCreate.
        EventBus.unregister(this);
        // The cancel is wrapped so that any throwable from it is only printed and never escapes
        // onDestroy.
        try {
            NetworkClient.cancelRequests(this);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread. A null event is ignored, and nothing is sent when
     * ActionCenter.of returns null for the engine from FalconPrepare.getEngine.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginStatusChanged(LoginStatusEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 18049, new Class[]{LoginStatusEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (event != null) {
            ActionCenter actionCenter = ActionCenter.of(FalconPrepare.getEngine());
            if (actionCenter != null) {
                // Only the logged-in flag from the event is passed on.
                actionCenter.notifyLoginStatus(event.isLoggedIn());
            }
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18050, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // finish is overridden, so every call that closes this activity also cancels its
        // NetworkClient requests. That includes the calls in onCreate, loadFlutterFragment and
        // onBackPressed.
        super.finish();
        NetworkClient.cancelRequests(this);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18051, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackPressed();
        // finish runs after super.onBackPressed whatever the superclass did, so Back always closes
        // this activity rather than only popping a fragment.
        finish();
    }

    public static Intent createIntent(Activity activity, Class<? extends YKFlutterFragmentActivity> cls, String str, Map<String, Object> map) {
        // The method is static, so the proxy gets null as the instance and true as the static
        // flag.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{activity, cls, str, map}, null, changeQuickRedirect, true, 18052, new Class[]{Activity.class, Class.class, String.class, Map.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(activity, cls);
        intent.putExtra("url", str);
        // The cast requires map to be a HashMap or null. A null map is stored as a null extra,
        // which loadFlutterFragment later turns into an empty map.
        intent.putExtra("url_param", (HashMap) map);
        return intent;
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18054, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.fragment.YKFlutterFragmentActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.fragment.YKFlutterFragmentActivity", "onRestart", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18053, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.fragment.YKFlutterFragmentActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.fragment.YKFlutterFragmentActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        // The focus flag goes to the proxy as a Byte of 1 or 0 while the declared parameter type
        // stays boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18055, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.syronix.airclass.flutter.activity.fragment.YKFlutterFragmentActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(z);
    }
}
