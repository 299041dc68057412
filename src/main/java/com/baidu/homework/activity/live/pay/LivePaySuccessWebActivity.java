/*
 * Shows the payment-result web page after a purchase. onCreate loads the given jump URL when one
 * is present. Otherwise it builds the pay-success detail URL from the order id and the source. It
 * then posts event 4 on the event bus and records a tracking event. LiveWebHelper.bindWebView
 * wires the web view and reports page titles back through a callback that sets the title bar.
 * Resume and pause are forwarded to JavaScript hooks in the page, and both exit paths go through
 * closePage.
 */
package com.baidu.homework.activity.live.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.homework.activity.live.base.LiveWebHelper;
import com.baidu.homework.base.Callback;
import com.baidu.homework.common.stat.EventTracker;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.eventbus.core.EventBusUtil;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.sale.R;

public class LivePaySuccessWebActivity extends LiveBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HybridWebView webView;
    /**
     * Read from the intent and defaults to 0. Only the value 2 changes what closePage does.
     */
    private int payWay;

    public static Intent createIntent(Context context,  String orderId, int payWay, String jumpUrl,
                                      String from) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context,  orderId, new Integer(payWay), jumpUrl, from}, null, changeQuickRedirect, true, 2615, new Class[]{Context.class, String.class, Integer.TYPE, String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // The extra keys must match the keys read in onCreate. INPUT_FROM is read only when no
        // jump URL is given.
        Intent intent = new Intent(context, LivePaySuccessWebActivity.class);
        intent.putExtra("INPUT_ORDER_ID", orderId);
        intent.putExtra("INPUT_FROM", from);
        intent.putExtra("INPUT_PAY_WAY", payWay);
        intent.putExtra("INPUT_SUCCESS_URL", jumpUrl);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2616, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LivePaySuccessWebActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_base_pay_success_activity);
        String orderId = getIntent().getStringExtra("INPUT_ORDER_ID");
        // A missing extra gives 0, so closePage then posts no event.
        payWay = getIntent().getIntExtra("INPUT_PAY_WAY", 0);
        // A non-empty jumpUrl takes priority over the order-detail URL built below.
        String jumpUrl = getIntent().getStringExtra("INPUT_SUCCESS_URL");
        initWebView();
        if (!TextUtils.isEmpty(jumpUrl)) {
            webView.loadUrl(LiveWebHelper.processUrl(jumpUrl));
        } else {
            // For example, orderId "42" gives buildUrl's result + "?orderId=42". That string
            // passes through processUrl, and then "from" is appended with the INPUT_FROM value.
            String url = LiveCommonHelper.buildUrl("/course/trade/paysuccessdetail");
            url = LiveWebHelper.processUrl(url + "?orderId=" + orderId);
            url = LiveWebHelper.appendParam(url, "from", getIntent().getStringExtra("INPUT_FROM"));
            webView.loadUrl(url);
        }
        // Event 4 is posted once per creation, whichever URL branch was taken.
        EventBusUtil.post(4);
        // The tracking key comes with the pair "pos" = "LivePaySuccessWebActivity" to mark where
        // the event came from.
        EventTracker
            .track("YK_N325_35_1", new String[]{ "pos",
                "LivePaySuccessWebActivity"});
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LivePaySuccessWebActivity", "onCreate", false);
    }

    @Override
    public void onLeftButtonClicked(View leftView) {
        if (PatchProxy.proxy(new Object[]{leftView}, this, changeQuickRedirect, false, 2617, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The left button goes through closePage, so it posts the same event as the back key.
        closePage();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The back key goes through closePage, not through the default back handling.
        closePage();
    }

    public void closePage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When payWay is 2, event 3 is posted before the screen finishes. Any other value just
        // finishes.
        if (payWay == 2) {
            EventBusUtil.post(3);
        }
        finish();
    }

    private void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2620, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        webView = (HybridWebView) findViewById(R.id.web_view_pay_success);
        // bindWebView reports page titles through this callback. The result is cast to String, so
        // any other type would throw a ClassCastException.
        LiveWebHelper.bindWebView(this, webView, new Callback() {
            @Override
            public void callback(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 2628, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                applyTitle((String) result);
            }

            public void applyTitle(String title) {
                if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 2627, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty or null page title falls back to the fixed text "支付结果".
                if (TextUtils.isEmpty(title)) {
                    LivePaySuccessWebActivity.this.setTitleText("支付结果");
                } else {
                    LivePaySuccessWebActivity.this.setTitleText(title);
                }
            }
        });
    }


    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2621, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LivePaySuccessWebActivity", "onResume", true);
        super.onResume();
        // webView is bound in onCreate, and the null check covers a resume before that. The script
        // calls fePageResume only if the page defines it, and void(0) keeps the javascript: URL
        // from replacing the page content.
        if (webView != null) {
            webView.loadUrl("javascript:if(window&&window.fePageResume){window.fePageResume()}void(0);");
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LivePaySuccessWebActivity", "onResume", false);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2622, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        if (webView != null) {
            // Runs after super.onPause and tells the page about the pause through fePagePause, if
            // the page defines it.
            webView.loadUrl("javascript:if(window&&window.fePagePause){window.fePagePause()}void(0);");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 2623, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the superclass's web action handling together with this screen's
        // webView, so actions started from the page receive their result.
        super.onWebActionActivityResult(webView, requestCode, resultCode, data);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each trace call marked true runs before the super call and its matching false call runs
        // after it, so the timing brackets the lifecycle step.
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LivePaySuccessWebActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LivePaySuccessWebActivity", "onRestart", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LivePaySuccessWebActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LivePaySuccessWebActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2626, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LivePaySuccessWebActivity", "onWindowFocusChanged",
                true);
        super.onWindowFocusChanged(hasFocus);
    }
}
