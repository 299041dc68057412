package com.baidu.homework.common.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import java.lang.ref.WeakReference;

import standin.billing.BillingStandIn;

/**
 * Pays an order through a billing channel; the end goes to the handler as a message (what: 0 paid,
 * 1 failed, 2 cancelled; arg1: the pay way). startPayForResult opens the channel's checkout page
 * instead, whose result comes back to the page under the request code.
 */
public class PayHelper {
    public static final int PAY_WAY_CHANNEL_ONE = 1;
    public static final int PAY_WAY_DEFAULT = 2;
    public static final int PAY_WAY_CHANNEL_TWO = 3;
    public static final int PAY_WAY_DEDUCTION = 9;
    private static final PayHelper INSTANCE = new PayHelper();
    private WeakReference<Activity> page;

    public static PayHelper getInstance() {
        return INSTANCE;
    }

    /** The page that pays now. */
    public void attach(Activity activity) {
        page = new WeakReference<>(activity);
    }

    public void startPay(Activity activity, Handler handler, String orderId, PayOrderType type) {
        pay(BillingStandIn.CHANNEL_DEFAULT, PAY_WAY_DEFAULT, handler, orderId);
    }

    public void startPayChannelOne(Activity activity, Handler handler, String orderId, PayOrderType type) {
        pay(BillingStandIn.CHANNEL_ONE, PAY_WAY_CHANNEL_ONE, handler, orderId);
    }

    public void startPayChannelTwo(Activity activity, Handler handler, String orderId, PayOrderType type) {
        pay(BillingStandIn.CHANNEL_TWO, PAY_WAY_CHANNEL_TWO, handler, orderId);
    }

    /** Pays with the user's balance. */
    public void startDeductionPay(Activity activity, Handler handler, String orderId, PayOrderType type) {
        pay(BillingStandIn.CHANNEL_BALANCE, PAY_WAY_DEDUCTION, handler, orderId);
    }

    public void startPayForResult(Activity activity, Handler handler, String orderId, PayOrderType type, int requestCode) {
        activity.startActivityForResult(new Intent(activity, BillingStandIn.CheckoutActivity.class)
                .putExtra(BillingStandIn.EXTRA_ORDER_ID, orderId), requestCode);
    }

    private void pay(String channel, int payWay, Handler handler, String orderId) {
        int status = BillingStandIn.pay(channel, orderId);
        int result = status == BillingStandIn.PAID ? 0 : status == BillingStandIn.CANCELLED ? 2 : 1;
        handler.obtainMessage(result, payWay, 0).sendToTarget();
    }
}
