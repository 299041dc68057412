package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.baidu.homework.livecommon.base.LiveToastHelper;

/** A waiting dialog held by its owner; the static show is a toast. */
public class LoadingDialog {
    private ProgressDialog dialog;

    public void show(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) return;
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
            dialog = null;
        }
    }

    public static void show(Context context, CharSequence text, boolean longDuration) {
        LiveToastHelper.show(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
