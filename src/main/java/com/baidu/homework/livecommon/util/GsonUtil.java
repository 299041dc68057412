package com.baidu.homework.livecommon.util;

import com.google.gson.Gson;

/** The one shared Gson: JsonUtils' own. */
public class GsonUtil {

    public static Gson getGson() {
        return JsonUtils.getGson();
    }
}
