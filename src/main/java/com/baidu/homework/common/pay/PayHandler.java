package com.baidu.homework.common.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/** Takes a payment's end (what = result, arg1 = pay way) to its page, if the page still lives. */
public class PayHandler extends Handler {
    private final WeakReference<? extends Activity> page;

    public PayHandler(WeakReference<? extends Activity> page) {
        super(Looper.getMainLooper());
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = page.get();
        if (activity instanceof PayCallback && !activity.isFinishing()) {
            ((PayCallback) activity).onPayFinished(msg.what, msg.arg1);
        }
    }
}
