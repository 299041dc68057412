/*
 * Builds the JSON envelopes a page receives from a native call through the single Companion
 * instance: success wraps Gson-serialized data with errNo 0, and failure carries the given code
 * and message with an empty data object.
 */
package com.syronix.model;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/** The answer a page gets from a native call: {"errNo":0,"errMsg":"","data":{...}}, or a failure. */
public final class FEResponse {
    public static final Companion Companion = new Companion();
    private static final Gson GSON = new Gson();

    public static final class Companion {
        private Companion() {
        }

        public JSONObject success(Object data) {
            try {
                // data must serialize to a JSON object; a String, a list or null yields non-object
                // JSON text, the JSONObject constructor throws, and the JSONException comes out as
                // IllegalArgumentException.
                return new JSONObject().put("errNo", 0).put("errMsg", "")
                        .put("data", new JSONObject(GSON.toJson(data)));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        public JSONObject failure(int errNo, String errMsg) {
            try {
                return new JSONObject().put("errNo", errNo).put("errMsg", errMsg).put("data", new JSONObject());
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        /** failure with defaults: bit 1 of mask gives errNo -1, bit 2 errMsg "fail". */
        public static JSONObject failure$default(Companion companion, int errNo, String errMsg, int mask, Object marker) {
            // Mask 3 gives failure(-1, "fail"), mask 1 uses -1 and keeps errMsg, and mask 0 passes
            // both through; marker is not read.
            return companion.failure((mask & 1) != 0 ? -1 : errNo, (mask & 2) != 0 ? "fail" : errMsg);
        }
    }
}
