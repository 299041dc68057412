/*
 * Hands out one shared Gson instance, created once when the class loads.
 */
package com.baidu.homework.common.net.core.json;

import com.google.gson.Gson;

/** The network layer's Gson. */
public class GsonHelper {
    private static final Gson GSON = new Gson();

    public static Gson getInstance() {
        return GSON;
    }
}
