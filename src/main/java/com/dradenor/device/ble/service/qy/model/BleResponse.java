/*
 * Sends a device action's result code back to its web page. The static response forwards to the
 * single Companion instance, which wraps the code in a JSON object and passes it to the callback.
 */
package com.dradenor.device.ble.service.qy.model;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer of a device action to its page: {"code": code}, 0 for success.
 */
public final class BleResponse {
    public static final Companion Companion = new Companion();

    public static void response(HybridWebView.JsCallback callback, int code) {
        Companion.response(callback, code);
    }

    public static final class Companion {
        private Companion() {
        }

        public void response(HybridWebView.JsCallback callback, int code) {
            // A null callback is skipped without sending anything.
            if (callback == null) {
                return;
            }
            // Putting an int under a literal key does not raise JSONException, so the empty catch
            // only satisfies the checked exception.
            try {
                callback.call(new JSONObject().put("code", code));
            } catch (JSONException ignored) {
            }
        }
    }
}
