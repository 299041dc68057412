package com.baidu.homework.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens a web page in the app's hybrid web page (LiveCacheHybridActivity, which takes the page
 * address as its "url" extra).
 */
public final class WebLauncher {
    private static final String WEB_ACTIVITY = "com.baidu.homework.activity.live.web.LiveCacheHybridActivity";

    private WebLauncher() {
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent().setClassName(context, WEB_ACTIVITY).putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
