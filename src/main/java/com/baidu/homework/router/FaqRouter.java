package com.baidu.homework.router;

import android.app.Activity;

/**
 * Opens a help page that the server names.
 */
public class FaqRouter {
    public static void openFaq(Activity activity, String url) {
        AppRouter.open(activity, url, null);
    }
}
