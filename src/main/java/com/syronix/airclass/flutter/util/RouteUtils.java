package com.syronix.airclass.flutter.util;

import android.net.Uri;

/** Reads how a Flutter route asks to be hosted. */
public class RouteUtils {

    /** True when the route's query says fragment=true: the page is hosted in a fragment. */
    public static boolean isFragmentRoute(String route) {
        if (route == null) {
            return false;
        }
        try {
            return Boolean.parseBoolean(Uri.parse(route).getQueryParameter("fragment"));
        } catch (Throwable e) {
            return false;
        }
    }
}
