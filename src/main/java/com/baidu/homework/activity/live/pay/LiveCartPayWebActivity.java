/*
 * Shows a cart payment web page from a URL given at launch, and runs payments through PayHelper
 * when pay is called, reporting outcomes to a PayResultListener. pay maps the page's pay way to a
 * channel code with mapPayCode. It then starts that channel with a PayHandler that holds this
 * activity through a weak reference, and stores the listener that onPayFinished calls.
 * onPayFinished is reached from here by the deduction dialog's decline button, by an exception
 * while starting a payment, and by onActivityResult for request 1007. Page callbacks copy the page
 * title into the title bar, and when the URL contains ZybBlockimage=1 they switch image loading
 * on. Most methods first let an installed PatchProxy patch run in their place.
 */
package com.baidu.homework.activity.live.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.baidu.homework.activity.base.TitleActivity;
import com.baidu.homework.activity.live.base.LiveWebHelper;
import com.baidu.homework.common.pay.PayCallback;
import com.baidu.homework.common.pay.PayHandler;
import com.baidu.homework.common.pay.PayHelper;
import com.baidu.homework.common.pay.PayOrderType;
import com.baidu.homework.common.ui.dialog.LoadingDialog;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.ui.widget.YiKeErrorTipHybridWebView;
import com.baidu.homework.livecommon.event.EventTracker;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;
import com.syronix.page.LoadingViewHost;

import java.lang.ref.WeakReference;

@Deprecated
public class LiveCartPayWebActivity extends TitleActivity implements PayCallback, HybridWebView.PageStatusListener, LoadingViewHost {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the launch URL after LiveWebHelper.processUrl. Its content also decides loadImages.
     */
    String payUrl;
    /**
     * Reused as the deduction confirmation dialog in pay.
     */
    final LoadingDialog dialog = new LoadingDialog();
    /**
     * Passed to every PayHelper start call. It holds this activity only through a WeakReference.
     */
    Handler handler = new PayHandler(new WeakReference<>(this));
    /**
     * True only when payUrl contains ZybBlockimage=1. Only then do onPageStarted and
     * onPageFinished change image settings.
     */
    private boolean loadImages;
    /**
     * Set by each pay call and replaced by the next one. onPayFinished reports nothing while it is
     * null.
     */
    private PayResultListener resultListener;
    private YiKeErrorTipHybridWebView webView;

    /**
     * Receives the result code from onPayFinished. From this class that is 0 for request 1007 with
     * RESULT_OK, 1 for a failed 1007 result or an exception, and 2 when the deduction is declined.
     */
    public interface PayResultListener {
        void onPayResult(int i);
    }

    /**
     * Load errors are ignored here and never reach the result listener.
     */
    @Override
    public void onReceivedError(com.syronix.common.web.WebView webView, int errorCode, String description, String failingUrl) {
    }

    /**
     * Carries only the raw cart URL. onCreate processes it before loading.
     */
    public static Intent createIntent(Context context, String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str}, null, changeQuickRedirect, true, 2575, new Class[]{Context.class, String.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, LiveCartPayWebActivity.class);
        intent.putExtra("INPUT_CART_PAY_URL", str);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2576, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LiveCartPayWebActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_cart_pay_web_activity);
        this.webView = (YiKeErrorTipHybridWebView) findViewById(R.id.live_cart_pay_web_webview);
        // getStringExtra returns null when INPUT_CART_PAY_URL is missing, and that value goes
        // straight into processUrl and contains. Launches therefore have to supply the extra.
        this.payUrl = getIntent().getStringExtra("INPUT_CART_PAY_URL");
        this.payUrl = LiveWebHelper.processUrl(this.payUrl);
        // Example: a URL ending in ?ZybBlockimage=1 sets loadImages to true, while any other URL
        // leaves image settings to the web view.
        if (this.payUrl.contains("ZybBlockimage=1")) {
            this.loadImages = true;
        } else {
            this.loadImages = false;
        }
        this.webView.loadUrl(this.payUrl);
        // Registers this activity so that page events reach onPageStarted and onPageFinished
        // below.
        this.webView.setPageStatusListener(this);
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LiveCartPayWebActivity", "onCreate", false);
    }

    /**
     * Attaches this activity to the shared PayHelper, stores the listener, then starts the channel
     * chosen by mapPayCode(payWay). Example: payWay 2 maps to 0 and calls startPay. payWay 4 maps
     * to 3 and opens PayParentsActivity with the formatted amount and a processed parent QR-code
     * URL for the order. payWay 12 starts a payment whose result comes back through
     * onActivityResult.
     */
    public void pay(final int deductAmount, final String orderId, final int payWay, PayResultListener listener) {
        if (!PatchProxy.proxy(new Object[]{new Integer(deductAmount), orderId, new Integer(payWay), listener}, this, changeQuickRedirect, false, 2577, new Class[]{Integer.TYPE, String.class, Integer.TYPE, PayResultListener.class}, Void.TYPE).isSupported) {
            final PayHelper payHelper = PayHelper.getInstance();
            payHelper.attach(this);
            setResultListener(listener);
            EventTracker.track("", "", "", "", "", new String[0]);
            try {
                switch (mapPayCode(payWay)) {
                    case 0:
                        payHelper.startPay(this, this.handler, orderId, PayOrderType.PAY_SINGLE_ORDER);
                        return;
                    case 1:
                        payHelper.startPayChannelOne(this, this.handler, orderId, PayOrderType.PAY_SINGLE_ORDER);
                        return;
                    case 2:
                        payHelper.startPayChannelTwo(this, this.handler, orderId, PayOrderType.PAY_SINGLE_ORDER);
                        return;
                    case 3:
                        startActivity(PayParentsActivity.createIntent(this, LiveHelper.formatAmount(deductAmount), LiveWebHelper.processUrl("/course/trade/parentpayqrcode?orderId=" + orderId)));
                        return;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 10:
                    case 11:
                    default:
                        return;
                    case 9:
                        // Asks for confirmation before the deduction is made.
                        this.dialog.showDialog(this, "", "", "", new LoadingDialog.ButtonClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            // Declining reports result 2 with the original payWay and starts no
                            // payment.
                            @Override
                            public void OnLeftButtonClick() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2588, new Class[0], Void.TYPE).isSupported) {
                                    LiveCartPayWebActivity.this.onPayFinished(2, payWay);
                                }
                            }

                            // Confirming starts the deduction payment with the same handler and
                            // order id as the other channels.
                            @Override
                            public void OnRightButtonClick() {
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2589, new Class[0], Void.TYPE).isSupported) {
                                    payHelper.startDeductionPay(LiveCartPayWebActivity.this, LiveCartPayWebActivity.this.handler, orderId, PayOrderType.PAY_SINGLE_ORDER);
                                }
                            }
                        }, "\u672c\u6b21\u62a5\u540d\u5c06\u6263\u9664" + deductAmount + "", true, true, null);
                        return;
                    // Request code 1007 has to match the check in onActivityResult, which turns
                    // the returned result into a pay result.
                    case 12:
                        payHelper.startPayForResult(this, this.handler, orderId, PayOrderType.PAY_SINGLE_ORDER, 1007);
                        return;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                onPayFinished(1, payWay);
                LoadingDialog.showToast("");
            }
        }
    }

    /**
     * Forwards only the result code. The payWay argument is not passed on, and nothing happens
     * while no listener is set.
     */
    @Override
    public void onPayFinished(int result, int payWay) {
        if (!PatchProxy.proxy(new Object[]{new Integer(result), new Integer(payWay)}, this, changeQuickRedirect, false, 2578, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported && this.resultListener != null) {
            this.resultListener.onPayResult(result);
        }
    }

    /**
     * Handles only request 1007. RESULT_OK becomes 0 and any other result code becomes 1, both
     * reported with payWay 12.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 2579, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 1007) {
                onPayFinished(resultCode == RESULT_OK ? 0 : 1, 12);
            }
        }
    }

    /**
     * Acts only when loadImages is true. On KITKAT and newer it sets images to load automatically;
     * on older versions it turns automatic loading off until onPageFinished.
     */
    @Override
    public void onPageStarted(com.syronix.common.web.WebView webView2, String url, Bitmap bitmap) {
        if (!PatchProxy.proxy(new Object[]{webView2, url, bitmap}, this, changeQuickRedirect, false, 2580, new Class[]{com.syronix.common.web.WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported && this.loadImages) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView2.getSettings().setLoadsImagesAutomatically(true);
            } else {
                webView2.getSettings().setLoadsImagesAutomatically(false);
            }
        }
    }

    /**
     * Copies a non-empty page title into the title bar. When loadImages is set, it makes sure
     * images load automatically and lifts the network image block once the page has loaded.
     */
    @Override
    public void onPageFinished(com.syronix.common.web.WebView view, String url) {
        if (!PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 2581, new Class[]{com.syronix.common.web.WebView.class, String.class}, Void.TYPE).isSupported) {
            if (!TextUtils.isEmpty(view.getTitle())) {
                setTitleText(view.getTitle());
            }
            if (this.loadImages) {
                if (!view.getSettings().getLoadsImagesAutomatically()) {
                    view.getSettings().setLoadsImagesAutomatically(true);
                }
                view.getSettings().setBlockNetworkImage(false);
            }
        }
    }

    /**
     * Resumes the web view along with the activity. The null check covers a webView that was never
     * assigned.
     */
    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2582, new Class[0], Void.TYPE).isSupported) {
            ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LiveCartPayWebActivity", "onResume", true);
            super.onResume();
            YiKeErrorTipHybridWebView yiKeErrorTipHybridWebView = this.webView;
            if (yiKeErrorTipHybridWebView != null) {
                yiKeErrorTipHybridWebView.onResume();
            }
            ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LiveCartPayWebActivity", "onResume", false);
        }
    }

    /**
     * Pauses the web view after the base onPause, with the same null guard.
     */
    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2583, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            YiKeErrorTipHybridWebView yiKeErrorTipHybridWebView = this.webView;
            if (yiKeErrorTipHybridWebView != null) {
                yiKeErrorTipHybridWebView.onPause();
            }
        }
    }

    /**
     * Replaces any earlier listener. Passing null makes onPayFinished report nothing.
     */
    public void setResultListener(PayResultListener resultListener2) {
        this.resultListener = resultListener2;
    }

    /**
     * LoadingViewHost callback. It hides the web view's loading indicator if the view exists.
     */
    @Override
    public void hideLoadView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2584, new Class[0], Void.TYPE).isSupported) {
            YiKeErrorTipHybridWebView yiKeErrorTipHybridWebView = this.webView;
            if (yiKeErrorTipHybridWebView != null) {
                yiKeErrorTipHybridWebView.hideLoadingView();
            }
        }
    }

    /**
     * Only wraps the base onStart in ActivityAgent trace markers.
     */
    @Override
    public void onStart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2585, new Class[0], Void.TYPE).isSupported) {
            ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LiveCartPayWebActivity", "onStart", true);
            super.onStart();
            ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LiveCartPayWebActivity", "onStart", false);
        }
    }

    /**
     * Only wraps the base onRestart in ActivityAgent trace markers.
     */
    @Override
    public void onRestart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2586, new Class[0], Void.TYPE).isSupported) {
            ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LiveCartPayWebActivity", "onRestart", true);
            super.onRestart();
            ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LiveCartPayWebActivity", "onRestart", false);
        }
    }

    /**
     * Records only the start trace marker before the base call.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2587, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LiveCartPayWebActivity", "onWindowFocusChanged", true);
            super.onWindowFocusChanged(hasFocus);
        }
    }

    // Maps the page's payWay value to the channel code used in pay().
    private int mapPayCode(int payType) {
        // Example: 1 gives 1, 2 gives 0, 3 gives 2 and 4 gives 3, while 9 and 12 pass through
        // unchanged.
        if (payType == 1) {
            return 1;
        }
        if (payType == 2) {
            return 0;
        }
        if (payType == 3) {
            return 2;
        }
        if (payType == 4) {
            return 3;
        }
        if (payType == 9) {
            return 9;
        }
        if (payType == 12) {
            return 12;
        }
        // Any other value, 0 included, falls back to code 0, the startPay path.
        return 0;
    }
}
