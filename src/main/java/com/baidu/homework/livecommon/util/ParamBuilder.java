package com.baidu.homework.livecommon.util;

import org.json.JSONException;
import org.json.JSONObject;

/** Key, value pairs of a log line, built into its text: {"key":"value",...}. */
public class ParamBuilder {
    private final JSONObject params = new JSONObject();

    /** A null key is left out; a null value drops the key. */
    public ParamBuilder put(String key, String value) {
        try {
            params.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public String build() {
        return params.toString();
    }
}
