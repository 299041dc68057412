/*
 * Hands out one Gson, created once with default settings.
 */
package com.baidu.homework.livecommon.util;

import com.google.gson.Gson;

public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
