package com.baidu.homework.router;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.homework.web.WebLauncher;
import com.syronix.airclass.flutter.FlutterRouter;

/**
 * Opens an app route: a flutter:// route as a Flutter page, a web address in the hybrid web page,
 * and any other link (approuter://...) through ARouter, as the home page does.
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
            ARouter.getInstance().build(uri).navigation(activity, callback);
        }
    }
}
