/*
 * Stand-in for the billing SDKs behind PayHelper (not rebuilt): every payment answers UNPAID, and
 * the checkout page closes at once with RESULT_CANCELED. It keeps the orders it was asked to pay.
 */
package standin.billing;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class BillingStandIn {
    public static final String CHANNEL_DEFAULT = "default";
    public static final String CHANNEL_ONE = "one";
    public static final String CHANNEL_TWO = "two";
    public static final String CHANNEL_BALANCE = "balance";
    public static final String EXTRA_ORDER_ID = "orderId";
    public static final int PAID = 0;
    public static final int UNPAID = 1;
    public static final int CANCELLED = 2;

    /** channel + ":" + order id of each payment asked for. */
    public static final List<String> requests = new ArrayList<>();

    public static synchronized int pay(String channel, String orderId) {
        requests.add(channel + ":" + orderId);
        return UNPAID;
    }

    /** The checkout page of startPayForResult. */
    public static class CheckoutActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            pay("checkout", getIntent().getStringExtra(EXTRA_ORDER_ID));
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
