package com.syronix.airclass.router.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.homework.router.WebRouteActivity;

/**
 * Handles route messages that arrive as launch extras (for example from a notification): the
 * "route" extra is a link into the app, handed to WebRouteActivity.
 */
public final class RouterCenter {
    public static final String KEY_ROUTE = "route";

    private RouterCenter() {
    }

    /** Returns true when the extras held a route, which is then opened. */
    public static boolean handleMessage(Context context, Bundle extras) {
        String route = extras.getString(KEY_ROUTE);
        if (TextUtils.isEmpty(route)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(route), context, WebRouteActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
