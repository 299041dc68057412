/*
 * Builds the Intent that opens a Flutter route in a fragment-hosting activity, choosing among
 * three activity classes by orientation. A route query parameter forceOrientation=true picks the
 * landscape or portrait class from the activity's current orientation. A Boolean true
 * forceOrientation in the argument map is checked afterwards and can override that choice, and
 * force_landscape picks landscape outright. The chosen class, the route and the map go to
 * YKFlutterFragmentActivity.createIntent.
 */
package com.syronix.airclass.flutter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.homework.livecommon.util.DeviceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.flutter.activity.fragment.YKFlutterFragmentActivity;
import com.syronix.airclass.flutter.activity.fragment.YKFlutterLandscapeFragmentActivity;
import com.syronix.airclass.flutter.activity.fragment.YKFlutterPortraitFragmentActivity;

import java.util.HashMap;
import java.util.Map;

public class FlutterFragmentRouter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Intent createFragmentIntent(Activity activity, String route, Map<String, Object> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, route, map}, null, changeQuickRedirect, true, 17764, new Class[]{Activity.class, String.class, Map.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // Passes a null uniqueId; callers that need a specific id must call
        // createFragmentIntentWithId directly.
        return createFragmentIntentWithId(activity, route, null, map);
    }

    public static Intent createFragmentIntentWithId(Activity activity, String route, String uniqueId, Map<String, Object> map) {
        Class orientedClass;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, route, uniqueId, map}, null, changeQuickRedirect, true, 17765, new Class[]{Activity.class, String.class, String.class, Map.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // A null map becomes an empty one, so the containsKey lookups below and createIntent
        // always receive a map.
        if (map == null) {
            map = new HashMap<>();
        }
        Class activityClass = YKFlutterFragmentActivity.class;
        try {
            // Boolean.parseBoolean is true only for a case-insensitive "true", so a missing or
            // different value keeps the default class. Any Throwable here is printed and also
            // leaves the default.
            if (Boolean.parseBoolean(Uri.parse(route).getQueryParameter("forceOrientation"))) {
                if (DeviceUtils.isLandscape(activity)) {
                    orientedClass = YKFlutterLandscapeFragmentActivity.class;
                } else {
                    orientedClass = YKFlutterPortraitFragmentActivity.class;
                }
                activityClass = orientedClass;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (map.containsKey("forceOrientation")) {
            Object forceOrientation = map.get("forceOrientation");
            if ((forceOrientation instanceof Boolean) && ((Boolean) forceOrientation).booleanValue()) {
                // When force_landscape is present, only a Boolean true changes the class; false
                // keeps whatever the route check chose. For example, with no query parameter in
                // the route, the map {forceOrientation=true, force_landscape=false} keeps
                // YKFlutterFragmentActivity. The same map without force_landscape picks the
                // portrait class on a portrait device.
                if (map.containsKey("force_landscape")) {
                    Object forceLandscape = map.get("force_landscape");
                    if ((forceLandscape instanceof Boolean) && ((Boolean) forceLandscape).booleanValue()) {
                        activityClass = YKFlutterLandscapeFragmentActivity.class;
                    }
                } else {
                    activityClass = DeviceUtils.isLandscape(activity) ? YKFlutterLandscapeFragmentActivity.class : YKFlutterPortraitFragmentActivity.class;
                }
            }
        }
        return YKFlutterFragmentActivity.createIntent(activity, activityClass, route, map);
    }
}
