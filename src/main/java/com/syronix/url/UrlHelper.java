package com.syronix.url;

import android.net.Uri;

public class UrlHelper {
    /** The host of url, with its port when it has one. */
    public static String getDomain(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost() == null ? "" : uri.getHost();
        return uri.getPort() > 0 ? host + ":" + uri.getPort() : host;
    }
}
