/*
 * Answers the web page with the value the live page's plugin controller holds for the given key.
 * An activity of any other kind answers with a null value.
 */
package com.baidu.homework.activity.live.web.action;

import android.app.Activity;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/** The page asks the live page's H5 plugins for data: {"key": ...} answers {"key", "data"}. */
public class LiveWebViewAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) throws JSONException {
        String key = params.optString("key");
        Object data = activity instanceof LiveCacheHybridActivity
                ? ((LiveCacheHybridActivity) activity).getPluginController().getData(key) : null;
        // org.json drops a key put with null, so JSONObject.NULL keeps "data" present in the
        // answer when nothing is found.
        callback.call(new JSONObject().put("key", key).put("data", data == null ? JSONObject.NULL : data));
    }
}
