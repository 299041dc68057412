package com.baidu.homework.activity.live.web.deer.util;

import android.net.Uri;
import android.text.TextUtils;

/** Reads the loading style a page's url asks for. */
public class DeerStyleResolver {
    public static final DeerStyleResolver instance = new DeerStyleResolver();

    /** The url's value of key, or the fallback when the url has none. */
    public String resolve(String url, String key, String fallback) {
        if (TextUtils.isEmpty(url)) {
            return fallback;
        }
        Uri uri = Uri.parse(url);
        String value = uri.isHierarchical() ? uri.getQueryParameter(key) : null;
        return TextUtils.isEmpty(value) ? fallback : value;
    }
}
