package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.baidu.homework.livecommon.base.LiveToastHelper;

/** A waiting dialog held by its owner; the static show is a toast. */
public class LoadingDialog {
    private ProgressDialog dialog;
    private android.app.Dialog messageDialog;

    public void show(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) return;
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    /** A message dialog with two buttons; dismissDialog closes it. */
    public MessageDialogBuilder messageDialog(Activity activity) {
        return new MessageDialogBuilder(this, activity);
    }

    void hold(android.app.Dialog shown) {
        dismissDialog();
        messageDialog = shown;
    }

    public void dismissDialog() {
        if (messageDialog != null) {
            if (messageDialog.isShowing()) messageDialog.dismiss();
            messageDialog = null;
        }
    }

    /** The taps on a message dialog's left and right buttons. */
    public static abstract class ButtonClickListener {
        public abstract void OnLeftButtonClick();

        public abstract void OnRightButtonClick();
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
