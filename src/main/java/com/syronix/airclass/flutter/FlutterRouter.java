/*
 * Creates intents and fragments that show Flutter routes on the shared engine. createIntent sends
 * routes that RouteUtils marks as fragment routes to FlutterFragmentRouter and all other routes to
 * createIntentWithId. createIntentWithId picks an activity class from the orientation and dialog
 * options in the route and the argument map, then builds a FalconFlutterActivity intent, and
 * startFlutterPage starts that intent from the given activity. createFragment builds a
 * FalconFlutterBoostFragment from a url and a url_param stored in a Bundle. Every path passes
 * false for destroying the engine.
 */
package com.syronix.airclass.flutter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.baidu.homework.livecommon.util.DeviceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zbk.falcon_prepare_module.FalconFlutterActivity;
import com.zbk.falcon_prepare_module.FalconFlutterBoostFragment;
import com.syronix.airclass.flutter.activity.YKFlutterBaseActivity;
import com.syronix.airclass.flutter.activity.YKFlutterDialogActivity;
import com.syronix.airclass.flutter.activity.YKFlutterLandscapeActivity;
import com.syronix.airclass.flutter.activity.YKFlutterPortraitActivity;
import com.syronix.airclass.flutter.util.RouteUtils;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;

import java.util.HashMap;
import java.util.Map;

public class FlutterRouter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void startFlutterPage(Activity activity, String route, HashMap<String, Object> hashMap) {
        if (!PatchProxy.proxy(new Object[]{activity, route, hashMap}, null, changeQuickRedirect, true, 17759, new Class[]{Activity.class, String.class, HashMap.class}, Void.TYPE).isSupported) {
            // Goes through createIntent, so fragment routes are also launched through
            // FlutterFragmentRouter.
            activity.startActivity(createIntent(activity, route, hashMap));
        }
    }

    public static Intent createIntent(Activity activity, String route, Map<String, Object> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, route, map}, null, changeQuickRedirect, true, 17761, new Class[]{Activity.class, String.class, Map.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        if (RouteUtils.isFragmentRoute(route)) {
            return FlutterFragmentRouter.createFragmentIntent(activity, route, map);
        }
        // A null uniqueId is passed, so the builder gets no page id from this path.
        return createIntentWithId(activity, route, null, map);
    }

    public static Intent createIntentWithId(Activity activity, String route, String uniqueId, Map<String, Object> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, route, uniqueId, map}, null, changeQuickRedirect, true, 17762, new Class[]{Activity.class, String.class, String.class, Map.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // A null map becomes an empty one, so the lookups below work and the builder always
        // receives url params.
        if (map == null) {
            map = new HashMap<>();
        }
        Class cls = YKFlutterBaseActivity.class;
        try {
            // A route query of forceOrientation=true picks landscape or portrait from the
            // activity's current orientation. Any Throwable is printed and leaves
            // YKFlutterBaseActivity in place.
            if (Boolean.parseBoolean(Uri.parse(route).getQueryParameter("forceOrientation"))) {
                cls = DeviceUtils.isLandscape(activity) ? YKFlutterLandscapeActivity.class : YKFlutterPortraitActivity.class;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Map options are applied after the route check and can override it. A force_landscape of
        // true forces landscape, a force_landscape that is present but false keeps the earlier
        // choice, and a missing force_landscape picks by the current orientation.
        if (map.containsKey("forceOrientation")) {
            Object forceOrientation = map.get("forceOrientation");
            if ((forceOrientation instanceof Boolean) && ((Boolean) forceOrientation).booleanValue()) {
                if (map.containsKey("force_landscape")) {
                    Object forceLandscape = map.get("force_landscape");
                    if ((forceLandscape instanceof Boolean) && ((Boolean) forceLandscape).booleanValue()) {
                        cls = YKFlutterLandscapeActivity.class;
                    }
                } else {
                    cls = DeviceUtils.isLandscape(activity) ? YKFlutterLandscapeActivity.class : YKFlutterPortraitActivity.class;
                }
            }
        }
        // Checked last, so a Boolean true dialog_for_activity wins over every orientation choice.
        // The background still stays opaque here, unlike pushFlutterRoute in FlutterInitializer,
        // which uses a transparent background for its dialog activity.
        if (map.containsKey("dialog_for_activity")) {
            Object dialogForActivity = map.get("dialog_for_activity");
            if ((dialogForActivity instanceof Boolean) && ((Boolean) dialogForActivity).booleanValue()) {
                cls = YKFlutterDialogActivity.class;
            }
        }
        Intent intent = new FalconFlutterActivity.IntentBuilder(cls).backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque).destroyEngineWithActivity(false).uniqueId(uniqueId).url(route).urlParams(map).build(activity);
        // The raw route is also stored under the "route" extra, alongside the url given to the
        // builder.
        intent.putExtra("route", route);
        // An Integer activity_launch_mode is ORed into the intent flags with addFlags, keeping any
        // flags the builder already set. Values of other types, such as a Long, are ignored.
        if (map.containsKey("activity_launch_mode")) {
            Object launchMode = map.get("activity_launch_mode");
            if (launchMode instanceof Integer) {
                intent.addFlags(((Integer) launchMode).intValue());
            }
        }
        return intent;
    }

    public static Fragment createFragment(Activity activity, Class<? extends FalconFlutterBoostFragment> cls, Bundle bundle) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, cls, bundle}, null, changeQuickRedirect, true, 17763, new Class[]{Activity.class, Class.class, Bundle.class}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }
        // Bundle.getString returns null when "url" is absent, and that null is passed to the
        // builder as is.
        String string = bundle.getString("url");
        HashMap hashMap = null;
        try {
            if (bundle.containsKey("url_param")) {
                Object urlParam = bundle.get("url_param");
                // Only a HashMap under url_param is used. Another Map type or a missing key falls
                // back to an empty map, and any Throwable during the lookup is printed and
                // ignored.
                if (urlParam instanceof HashMap) {
                    hashMap = (HashMap) urlParam;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (hashMap == null) {
            hashMap = new HashMap();
        }
        // uniqueId is null, and destroyEngineWithFragment(false) keeps the shared engine alive
        // after the fragment is gone.
        return new FalconFlutterBoostFragment.Builder(cls).destroyEngineWithFragment(false).url(string).urlParams(hashMap).uniqueId(null).build();
    }
}
