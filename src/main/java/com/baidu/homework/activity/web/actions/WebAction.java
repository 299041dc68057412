package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An action a web page calls through the bridge. It answers through the callback, whose answer
 * runs in the page. An action that starts another page for a result sets isNeedOnActiviyResult;
 * the host then hands it the result.
 */
public abstract class WebAction {
    public boolean isNeedOnActiviyResult = false;

    public abstract void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) throws JSONException;

    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
    }
}
