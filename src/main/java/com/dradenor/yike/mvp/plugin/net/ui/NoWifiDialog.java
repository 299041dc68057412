/*
 * Shows a non-cancelable disconnect prompt through MvpExitDialogHelper, ignoring requests while it
 * is already showing or within 5 seconds of the last confirm. Cancel finishes the activity;
 * confirm while still offline shows a toast and keeps the dialog open, otherwise it refreshes the
 * room through the request, records the time and dismisses.
 */
package com.dradenor.yike.mvp.plugin.net.ui;

import android.app.Activity;

import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.livecommon.util.ToastUtils2;
import com.syronix.common.logger.Logger;
import com.dradenor.yike.mvp.plugin.net.input.NetRequest;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;

public class NoWifiDialog extends MvpExitDialogHelper {

    private static final int DELAYED_TIME = 5000;
    /**
     * Set only on confirm and starting at 0, so the first show is never throttled.
     */
    private long lastShowTime = 0;
    private static Logger Log = new Logger("", true);


    public void showDialog(final Activity activity, final NetRequest request) {

        if (isShowing() ||
                (System.currentTimeMillis() - lastShowTime < DELAYED_TIME)) {
            Log.e("show", "showDialog but isShowing or time is short return ");
            return;
        }
        Log.e("show", "disconnect show dialog");

        // Set up again with the given activity and a fresh listener on each show.
        init(activity);

        updateAttrs("网络已断开，请检查网络", null,
                "", "");

        setOutsideTouchCancel(false);
        setCancelable(false);
        isAutoDismiss(false);
        setListener(new OnDialogBtnClickListener() {
            @Override
            public void onCancelClick() {
                Log.e("show", "onCancelClick");
                activity.finish();
                dismiss();

            }
            @Override
            public void onConfirmClick() {
                if (!NetworkUtils.isNetworkConnected()) {
                    ToastUtils2.showToast("");
                    return;
                }

                if (request != null) {
                    request.refreshRoom();
                }
                Log.e("show", "onConfirmClick");
                lastShowTime = System.currentTimeMillis();
                dismiss();
            }
        });
        show();
    }
}
