/*
 * Starts the shared Flutter engine through FalconEngineManager and supplies the delegate that
 * turns Flutter navigation requests into Android navigation. Requests for native pages arrive in
 * pushNativeRoute, which maps the name through resolveRouteAlias and opens it with AppRouter.
 * Requests for Flutter pages arrive in pushFlutterRoute, which starts an opaque or dialog activity
 * from the top activity. engineInitialized is reset to false at the start of each initFlutter call
 * and set to true only in onEngineReady, which also reports how long startup took.
 */
package com.syronix.airclass.flutter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.common.stat.EventTracker;
import com.baidu.homework.router.AppRouter;
import com.idlefish.flutterboost.FlutterBoostDelegate;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zbk.falcon_prepare_module.FalconEngineManager;
import com.zbk.falcon_prepare_module.FalconFlutterActivity;
import com.syronix.airclass.flutter.activity.YKFlutterBaseActivity;
import com.syronix.airclass.flutter.activity.YKFlutterDialogActivity;
import com.syronix.airclass.flutter.util.FlutterLog;
import com.syronix.arc.gate.Arc;

import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class FlutterInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static and atomic, so code on any thread can check whether the engine callback of the latest
     * initFlutter call has run.
     */
    public static AtomicBoolean engineInitialized = new AtomicBoolean(false);
    /**
     * Maps route names sent by Flutter to the routes that are actually opened; names without an
     * entry pass through unchanged. The map is public and mutable, so entries added elsewhere take
     * effect on the next lookup.
     */
    public static Map<String, String> routeAliases = new HashMap<String, String>() {
        {
            put("native://go/myprofile", "approuter://www.app-host.example/live/native/myprofile");
            put("native://go/moresetting", "approuter://www.app-host.example/live/native/moresetting");
            put("native://devicetesting", "flutter://devicetesting");
        }
    };

    public interface EngineInitCallback {
        void onInitFinished();
    }

    public static void initFlutter(Application application, final EngineInitCallback engineInitCallback) {
        if (!PatchProxy.proxy(new Object[]{application, engineInitCallback}, null, changeQuickRedirect, true, 17752, new Class[]{Application.class, EngineInitCallback.class}, Void.TYPE).isSupported) {
            // Captured before init so that onEngineReady can measure the full engine startup time.
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            // Reset first, so after a repeated call the engine reads as not ready until that
            // call's own engine callback fires.
            engineInitialized.set(false);
            EventTracker.track("FLUTTER_ENGINE_INIT_START");
            // The lambda passed last receives the engine and forwards it, with the start time, to
            // onEngineReady.
            FalconEngineManager.init(application, new FlutterBoostDelegate() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void pushNativeRoute(FlutterBoostRouteOptions flutterBoostRouteOptions) {
                    if (!PatchProxy.proxy(new Object[]{flutterBoostRouteOptions}, this, changeQuickRedirect, false, 17757, new Class[]{FlutterBoostRouteOptions.class}, Void.TYPE).isSupported) {
                        try {
                            if (flutterBoostRouteOptions != null) {
                                // The page name and arguments are gathered into JSON only for the
                                // log line and the tracking event; navigation uses the page name
                                // alone.
                                JSONObject json = new JSONObject();
                                json.put("pageName", flutterBoostRouteOptions.pageName());
                                json.put("arguments", flutterBoostRouteOptions.arguments());
                                FlutterLog.info("FalconApplication", "pushNativeRoute: " + json);
                                EventTracker.track("FLUTTER_push_Native_Route", new String[]{"options", json.toString()});
                                String route = FlutterInitializer.resolveRouteAlias(flutterBoostRouteOptions.pageName());
                                Activity activity = BaseApplication.getTopActivity();
                                if (route == null || (!route.startsWith("approuter://") && !route.startsWith("zyb://"))) {
                                    AppRouter.open(activity, route, null);
                                    return;
                                }
                                Arc.writeLogWithType("hall", 2, "FlutterAction_OpenAppRuoterPageAction", "onAction URL = " + route, "", "", "");
                                AppRouter.open(activity, route, null);
                                return;
                            }
                            FlutterLog.LOGGER.w("FalconApplication", "pushNativeRoute options is NULL!");
                        } catch (Throwable e) {
                            e.printStackTrace();
                            FlutterLog.error("", e);
                        }
                    }
                }

                @Override
                public void pushFlutterRoute(FlutterBoostRouteOptions flutterBoostRouteOptions) {
                    if (!PatchProxy.proxy(new Object[]{flutterBoostRouteOptions}, this, changeQuickRedirect, false, 17758, new Class[]{FlutterBoostRouteOptions.class}, Void.TYPE).isSupported) {
                        Class cls = YKFlutterBaseActivity.class;
                        // Non-opaque routes use the dialog activity with a transparent background,
                        // so the page underneath stays visible; opaque routes use
                        // YKFlutterBaseActivity with an opaque background.
                        if (!flutterBoostRouteOptions.opaque()) {
                            cls = YKFlutterDialogActivity.class;
                        }
                        // destroyEngineWithActivity(false) keeps the shared engine alive after
                        // this page closes. The intent is built against
                        // FalconFlutterActivity.currentContext() but started from the top
                        // activity.
                        Intent intent = new FalconFlutterActivity.IntentBuilder(cls).backgroundMode(flutterBoostRouteOptions.opaque() ? FlutterActivityLaunchConfigs.BackgroundMode.opaque : FlutterActivityLaunchConfigs.BackgroundMode.transparent).destroyEngineWithActivity(false).uniqueId(flutterBoostRouteOptions.uniqueId()).url(flutterBoostRouteOptions.pageName()).urlParams(flutterBoostRouteOptions.arguments()).build(FalconFlutterActivity.currentContext());
                        Activity activity = BaseApplication.getTopActivity();
                        // With no top activity, the route is dropped without any log.
                        if (activity != null) {
                            activity.startActivity(intent);
                        }
                    }
                }
            }, engine -> FlutterInitializer.onEngineReady(elapsedRealtime, engine));
            // Called as soon as FalconEngineManager.init returns, without waiting for
            // onEngineReady; check engineInitialized to know whether the engine callback has run.
            if (engineInitCallback != null) {
                engineInitCallback.onInitFinished();
            }
        }
    }

    private static void onEngineReady(long startTime, FlutterEngine flutterEngine) {
        if (!PatchProxy.proxy(new Object[]{new Long(startTime), flutterEngine}, null, changeQuickRedirect, true, 17756, new Class[]{Long.TYPE, FlutterEngine.class}, Void.TYPE).isSupported) {
            engineInitialized.set(true);
            // Elapsed realtime is monotonic. For example, a start of 1000 and a current value of
            // 1450 report 450 ms even if the wall clock changed in between.
            long costTime = SystemClock.elapsedRealtime() - startTime;
            FlutterLog.info("FalconApplication", "Flutter engine init cost time: " + costTime + "ms");
            EventTracker.track("FLUTTER_ENGINE_INIT_SUCCESS", new String[]{"costTime", String.valueOf(costTime)});
        }
    }

    public static String resolveRouteAlias(String route) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{route}, null, changeQuickRedirect, true, 17753, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(route) || !routeAliases.containsKey(route)) {
            return route;
        } else {
            return routeAliases.get(route);
        }
    }
}
