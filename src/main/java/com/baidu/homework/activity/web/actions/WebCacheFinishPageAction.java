/*
 * Registers the front-end action "webCacheFinishPage" with a handler that has no body, so calling
 * it has no effect and the page's callback is never answered.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "webCacheFinishPage")
public class WebCacheFinishPageAction extends WebAction{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Leaves the activity, the input and the callback untouched; the action only needs a name the
     * page can call.
     */
    @Override
    public void onAction(Activity activity, JSONObject obj, HybridWebView.JsCallback callback) throws JSONException {
    }
}
