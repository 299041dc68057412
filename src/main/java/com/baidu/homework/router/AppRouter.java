package com.baidu.homework.router;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.web.WebLauncher;
import com.syronix.airclass.flutter.FlutterRouter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Opens an app route: a flutter:// route as a Flutter page, a web address in the hybrid web page,
 * and any other link (approuter://...) through ARouter, as the home page does. A link that names
 * one of the router's services (approuter://host/device/service/connect?...) runs that service's
 * invokeService with the page and the link.
 */
public class AppRouter {

    public static void open(Activity activity, String route, NavigationCallback callback) {
        if (activity == null || TextUtils.isEmpty(route)) {
            return;
        }
        Uri uri = Uri.parse(route);
        String scheme = uri.getScheme();
        if ("flutter".equals(scheme)) {
            FlutterRouter.startFlutterPage(activity, route, null);
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            WebLauncher.openUrl(activity, route);
        } else {
            Object target = ARouter.getInstance().build(uri).navigation(activity, callback);
            if (target instanceof IProvider) {
                invokeService(target, activity, uri);
            }
        }
    }

    private static void invokeService(Object service, Activity activity, Uri uri) {
        Method method;
        try {
            method = service.getClass().getMethod("invokeService", Activity.class, Uri.class);
        } catch (NoSuchMethodException e) {
            return; // a service that takes no links (e.g. TeachingUIService)
        }
        try {
            method.invoke(service, activity, uri);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
