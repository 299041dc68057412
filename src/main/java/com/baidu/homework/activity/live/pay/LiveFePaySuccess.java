/*
 * Handles the liveFePaySuccess web action sent after a payment. It reads the order id, success
 * URL, pay way and source from the JSON, posts event 17 and raises the evaluate-dialog preference
 * from 0 to 1. Half a second later it opens LivePaySuccessWebActivity with those values, then
 * finishes the host activity unless payWay is 0.
 */
package com.baidu.homework.activity.live.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

@FeAction(name = "liveFePaySuccess")
@Deprecated
public class LiveFePaySuccess extends WebAction {
    private static final String INPUT_FROM = "from";
    private static final String INPUT_ORDERID = "orderId";
    private static final String INPUT_PAYWAY = "payWay";
    private static final String INPUT_PAY_SUCCESS_URL = "paySuccessUrl";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound to the main looper, so the delayed launch runs on the UI thread whatever thread
     * onAction was called on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onAction(final Activity hostActivity, JSONObject jsonObject, HybridWebView.JsCallback jsCallback) {
        if (!PatchProxy.proxy(new Object[]{hostActivity, jsonObject, jsCallback}, this, changeQuickRedirect, false, 2590, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            // optString and optInt return an empty string or 0 for missing keys, so a missing
            // payWay leaves the host activity open.
            final String orderId = jsonObject.optString("orderId");
            final String successUrl = jsonObject.optString("paySuccessUrl");
            final int payWay = jsonObject.optInt("payWay");
            final String from = jsonObject.optString("from");
            com.baidu.homework.eventbus.core.EventBusUtil.post(17);
            // Only changes the stored value when it is 0. Any other value is left as it is.
            if (LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_EVLUEATE_DIALOG) == 0) {
                LivePreferenceUtils.setInt(LiveCommonPreference.KEY_LIVE_EVLUEATE_DIALOG, 1);
            }
            // The 500 ms delay keeps hostActivity referenced by this runnable until it runs.
            this.handler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2591, new Class[0], Void.TYPE).isSupported) {
                        Activity activity = hostActivity;
                        activity.startActivity(LivePaySuccessWebActivity.createIntent(activity, orderId, payWay, successUrl, from));
                        if (payWay != 0) {
                            hostActivity.finish();
                        }
                    }
                }
            }, 500);
        }
    }
}
