/*
 * Shows a payment screen with a QR code image and a price, both taken from the Intent extras that
 * createIntent() writes. onCreate() reads the two extras and finishes at once if either is
 * missing. Otherwise it inflates the layout, and initViews() binds the QR view, the price text and
 * a finish button. onDestroy() recycles the QR bitmap. The lifecycle overrides wrap their super
 * calls in ActivityAgent.onTrace() calls, true before and false after.
 */
package com.baidu.homework.activity.live.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.activity.base.TitleActivity;
import com.baidu.homework.common.stat.EventTracker;
import com.baidu.homework.common.net.RecyclingImageView;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;

public class PayParentsActivity extends TitleActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept so that onDestroy() can release its bitmap. It stays null when onCreate() finishes
     * early, because initViews() never runs then.
     */
    private RecyclingImageView qrCodeView;
    private String payPrice;
    private String payUrl;


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2629, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();

        // 释放图片
        if (qrCodeView != null) {
            recycleImage(qrCodeView);
        }
    }

    /**
     * 回收ImageView的图片。
     */
    public static void recycleImage(ImageView v) {
        if( PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 2630, new Class[]{ImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        Drawable drawable = v.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).getBitmap().recycle();
        }
        // The view is cleared even after a recycle, so it never tries to draw a recycled bitmap.
        v.setImageBitmap(null);
    }

    /**
     * The extra keys written here must match the ones onCreate() reads; a null price or URL makes
     * the new activity finish at once.
     */
    public static Intent createIntent(Context context, String price, String payUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, price, payUrl}, null, changeQuickRedirect, true, 2631, new Class[]{Context.class, String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, PayParentsActivity.class);
        intent.putExtra("INPUT_PAY_PRICE", price);
        intent.putExtra("INPUT_PAY_URL", payUrl);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if( PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2632, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each onTrace(..., true) is paired with onTrace(..., false) on both exit paths below,
        // including the early finish.
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.PayParentsActivity", "onCreate", true);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // With no Intent both fields stay null, which the next check turns into an immediate
        // finish.
        if (null != intent) {
            payPrice = intent.getStringExtra("INPUT_PAY_PRICE");
            payUrl = intent.getStringExtra("INPUT_PAY_URL");
        }

        if (payPrice == null || payUrl == null) {
            // No content view is set on this path, so the activity closes without showing
            // anything.
            finish();
            ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.PayParentsActivity", "onCreate", false);
            return;
        }

        setContentView(R.layout.live_parent_pay_activity);

        initViews();
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.PayParentsActivity", "onCreate", false);
    }

    private void initViews() {
        if( PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2633, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitleRes(R.string.askteacher_parent_title);
        setSwapBackEnabled(false);

        qrCodeView = (RecyclingImageView) findViewById(R.id.parent_pay_qr_code);
        // The QR view is bound to payUrl, the string received in the extra.
        qrCodeView.bind(payUrl, 0, 0, null);

        TextView payPriceTV = (TextView) findViewById(R.id.parent_pay_price);
        // The price string is shown exactly as passed in, with no formatting.
        payPriceTV.setText(payPrice);

        Button finishBtn = (Button) findViewById(R.id.parent_pay_finish_btn);
        finishBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if( PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2638, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The click is tracked before the activity finishes.
                EventTracker.track("PAY_PARENT_FINISH_CLICK");
                finish();
            }
        });
    }

    @Override
    public void onRestart() {
      if(  PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.PayParentsActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.PayParentsActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
      if(  PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2635, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.PayParentsActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.PayParentsActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if( PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2634, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.PayParentsActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.PayParentsActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       // Unlike the other overrides, this one sends only the opening trace marker.
       if(  PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2637, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.PayParentsActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
