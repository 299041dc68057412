package com.baidu.homework.router;

import android.app.Activity;

/** TEMPORARY local copy (owned by area-device); not committed. */
public class RouterUtils {
    public static void jump(Activity activity, String route) {
        AppRouter.open(activity, route, null);
    }
}
