package com.baidu.homework.livecommon.util;

import com.google.gson.Gson;

/** The one shared Gson. */
public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
