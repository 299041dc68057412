/*
 * Reads an integer query parameter from a URL string by hand, giving the default when the URL has
 * no query, the key is absent or the value is not a number.
 */
package com.syronix.page.util;

import android.net.Uri;

/** Reads query parameters from a URL string, which may be partial or null. */
public class UrlParamUtils {

    public static int getInt(String url, String key, int defaultValue) {
        String value = getString(url, key);
        if (value == null) return defaultValue;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static String getString(String url, String key) {
        if (url == null) return null;
        int q = url.indexOf('?');
        if (q < 0) return null;
        // Everything from '#' on is cut off, so "p?n=5#top" reads n as 5.
        int end = url.indexOf('#', q);
        String query = end < 0 ? url.substring(q + 1) : url.substring(q + 1, end);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = Uri.decode(eq < 0 ? pair : pair.substring(0, eq));
            // The first matching pair wins, and a name without '=' gives an empty value, which
            // getInt turns into the default.
            if (name.equals(key)) return eq < 0 ? "" : Uri.decode(pair.substring(eq + 1));
        }
        return null;
    }
}
