package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Builds the message dialog of a LoadingDialog: title, message, a left and a right button.
 */
public class MessageDialogBuilder {
    private final LoadingDialog owner;
    private final Activity activity;
    private CharSequence title;
    private CharSequence message;
    private CharSequence left;
    private CharSequence right;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private int theme;
    private LoadingDialog.ButtonClickListener listener;

    MessageDialogBuilder(LoadingDialog owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public MessageDialogBuilder title(CharSequence title) {
        this.title = title;
        return this;
    }

    public MessageDialogBuilder message(CharSequence message) {
        this.message = message;
        return this;
    }

    public MessageDialogBuilder leftButton(CharSequence text) {
        left = text;
        return this;
    }

    public MessageDialogBuilder rightButton(CharSequence text) {
        right = text;
        return this;
    }

    public MessageDialogBuilder cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public MessageDialogBuilder canceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        return this;
    }

    /** the dialog's theme */
    public MessageDialogBuilder modifier(int theme) {
        this.theme = theme;
        return this;
    }

    public MessageDialogBuilder listener(LoadingDialog.ButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, theme).setTitle(title).setMessage(message)
                .setCancelable(cancelable);
        if (left != null) {
            builder.setNegativeButton(left, (d, w) -> {
                if (listener != null) listener.OnLeftButtonClick();
            });
        }
        if (right != null) {
            builder.setPositiveButton(right, (d, w) -> {
                if (listener != null) listener.OnRightButtonClick();
            });
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        owner.hold(dialog);
        dialog.show();
    }
}
