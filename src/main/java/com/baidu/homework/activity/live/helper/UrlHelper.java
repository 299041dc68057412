package com.baidu.homework.activity.live.helper;

import android.net.Uri;
import android.text.TextUtils;

public class UrlHelper {
    /**
     * The url with key=value added. replace: an existing value of key is replaced, else kept and
     * nothing is added; a replaced value keeps the old one before the separator
     * (old + separator + value) when separator is not empty.
     */
    public static String appendParam(String url, String key, String value, boolean replace, String separator) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String old = uri.isHierarchical() ? uri.getQueryParameter(key) : null;
        if (old == null) {
            return uri.buildUpon().appendQueryParameter(key, value).build().toString();
        }
        if (!replace) {
            return url;
        }
        String joined = TextUtils.isEmpty(separator) ? value : old + separator + value;
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            for (String v : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, name.equals(key) ? joined : v);
            }
        }
        return builder.build().toString();
    }
}
