package com.falcon_action_center;

import org.json.JSONObject;

/** The answer to one call of the Flutter side. */
public interface ResponseCallback {
    void onResponse(JSONObject response);
}
