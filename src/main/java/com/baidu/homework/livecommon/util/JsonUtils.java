package com.baidu.homework.livecommon.util;

import com.google.gson.Gson;

/** The live module's one Gson. */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
