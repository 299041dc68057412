/*
 * Answers the web page's getLiveImpResult request by asking the hosting activity for ad info of
 * the requested type and replying through the JS callback.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.LiveAdInfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "getLiveImpResult")
public class GetLiveImplResultAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) throws JSONException {
        // Robust hot-patch dispatch
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 4813,
                new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, void.class).isSupported) {
            // A supported proxy result means a patch already handled the call, so the body below
            // is skipped.
            return;
        }
        // A missing, finishing or non-provider activity still gets a reply, an empty JSON object.
        if (activity == null || activity.isFinishing() || !(activity instanceof LiveAdInfoProvider)) {
            callback.call("{}");
            return;
        }
        // optInt gives 0 when "type" is missing or not a number; the provider is then responsible
        // for answering the callback.
        int type = params.optInt("type");
        ((LiveAdInfoProvider) activity).getAdInfo(type, callback);
    }
}
