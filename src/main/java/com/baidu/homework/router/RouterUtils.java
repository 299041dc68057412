package com.baidu.homework.router;

import android.app.Activity;

/** Opens an app route from a page, the way AppRouter opens links. */
public class RouterUtils {
    public static void jump(Activity activity, String route) {
        AppRouter.open(activity, route, null);
    }
}
