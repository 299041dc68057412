package com.baidu.homework.common.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/** String helpers. */
public class StringUtils {
    private static final String IMAGE_HOST = "https://img.host.example/";

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    /** URL-decodes s; returns it unchanged when it is not valid encoding. */
    public static String decodeUrl(String s) {
        if (s == null) return null;
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** A full URL stays as it is; a bare image id becomes a URL on the image host. */
    public static String toImageUrl(String pid) {
        if (TextUtils.isEmpty(pid)) return "";
        if (pid.contains("://")) return pid;
        return IMAGE_HOST + pid;
    }

    /** s encoded as a URL query value; null gives "". */
    public static String toQueryValue(String s) {
        if (s == null) return "";
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
