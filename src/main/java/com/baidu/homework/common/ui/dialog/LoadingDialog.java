package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertViewCustomizer;
import com.baidu.homework.livecommon.base.LiveToastHelper;
import com.syronix.airclass.R;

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

    public static void show(Context context, int textId, boolean longDuration) {
        show(context, context.getString(textId), longDuration);
    }

    public static void showToast(Context context, int textId, boolean longDuration) {
        show(context, textId, longDuration);
    }

    public static void showToast(String text) {
        show(com.baidu.homework.base.ContextHolder.getContext(), text, false);
    }

    /** The two buttons of a message dialog. */
    public interface ButtonClickListener {
        void OnLeftButtonClick();

        void OnRightButtonClick();
    }

    private AlertDialog alertDialog;

    /** A dialog with a title, a message and a left and a right button; either button closes it. */
    public void showDialog(Activity activity, String title, String leftText, String rightText,
                           ButtonClickListener listener, String message, boolean cancelable,
                           boolean canceledOnTouchOutside, DialogInterface.OnCancelListener onCancel) {
        showCustomViewDialog(activity, title, leftText, rightText, listener, message, cancelable,
                canceledOnTouchOutside, onCancel, null);
    }

    /** As showDialog; the customizer changes the message view before the dialog shows. */
    public void showCustomViewDialog(Activity activity, String title, String leftText, String rightText,
                                     final ButtonClickListener listener, String message, boolean cancelable,
                                     boolean canceledOnTouchOutside, DialogInterface.OnCancelListener onCancel,
                                     AlertViewCustomizer customizer) {
        if (activity == null || activity.isFinishing()) return;
        dismissDialog();
        View content = LayoutInflater.from(activity).inflate(R.layout.iknow_alert_dialog_content, null);
        ((TextView) content.findViewById(R.id.iknow_alert_dialog_content_message)).setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(content)
                .setCancelable(cancelable).setOnCancelListener(onCancel);
        if (title != null && !title.isEmpty()) builder.setTitle(title);
        builder.setNegativeButton(leftText, (d, which) -> {
            if (listener != null) listener.OnLeftButtonClick();
        });
        builder.setPositiveButton(rightText, (d, which) -> {
            if (listener != null) listener.OnRightButtonClick();
        });
        alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (customizer != null) {
            customizer.customizeView(new AlertController(alertDialog), content);
        }
        alertDialog.show();
    }

    public void dismissDialog() {
        if (alertDialog != null) {
            if (alertDialog.isShowing()) alertDialog.dismiss();
            alertDialog = null;
        }
    }
}
