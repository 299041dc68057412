package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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

    /** The two buttons of a message dialog. */
    public interface ButtonClickListener {
        void OnLeftButtonClick();

        void OnRightButtonClick();
    }

    private Context context;
    private String title;
    private String message;
    private String leftText;
    private String rightText;
    private ButtonClickListener listener;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public LoadingDialog setContext(Context context) {
        this.context = context;
        return this;
    }

    public LoadingDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public LoadingDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public LoadingDialog setLeftButtonText(String text) {
        leftText = text;
        return this;
    }

    public LoadingDialog setRightButtonText(String text) {
        rightText = text;
        return this;
    }

    public LoadingDialog setListener(ButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public LoadingDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public LoadingDialog setCanceledOnTouchOutside(boolean canceled) {
        canceledOnTouchOutside = canceled;
        return this;
    }

    /** Shows the message dialog set up above; a button click closes it, then tells the listener. */
    public void show() {
        AlertDialog alert = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(leftText, (d, w) -> {
                    if (listener != null) listener.OnLeftButtonClick();
                })
                .setPositiveButton(rightText, (d, w) -> {
                    if (listener != null) listener.OnRightButtonClick();
                })
                .setCancelable(cancelable).create();
        alert.setCanceledOnTouchOutside(canceledOnTouchOutside);
        alert.show();
    }

    /** A message dialog with a title, two buttons and a message. */
    public void show(Activity activity, String title, String leftText, String rightText, ButtonClickListener listener,
                     String message, boolean cancelable, boolean canceledOnTouchOutside, DialogInterface.OnCancelListener onCancel) {
        setContext(activity).setTitle(title).setMessage(message).setLeftButtonText(leftText).setRightButtonText(rightText)
                .setListener(listener).setCancelable(cancelable).setCanceledOnTouchOutside(canceledOnTouchOutside).show();
    }

    public static void show(Context context, CharSequence text, boolean longDuration) {
        LiveToastHelper.show(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
