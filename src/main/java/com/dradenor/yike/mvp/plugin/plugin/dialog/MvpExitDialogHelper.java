/*
 * Holds one Dialog built by init and the four text views found in it; every other method uses
 * those fields, so init must run first. Both buttons go through onClick, which dismisses the
 * dialog unless auto dismiss is off and then tells the listener which button was tapped.
 */
package com.dradenor.yike.mvp.plugin.plugin.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dradenor.lib_teaching_mvp_ui.R;

/**
 * The room's two-button dialog (title, text, cancel, confirm). An empty text keeps the layout's
 * own; with auto dismiss off, only the listener closes it.
 */
public class MvpExitDialogHelper {
    private Dialog dialog;
    private TextView title;
    private TextView content;
    private TextView cancel;
    private TextView confirm;
    private OnDialogBtnClickListener listener;
    private boolean autoDismiss = true;

    public void init(Activity activity) {
        dialog = new Dialog(activity, R.style.MvpExitDialog);
        dialog.setContentView(R.layout.mvp_exit_dialog_layout);
        title = dialog.findViewById(R.id.mvp_exit_dialog_title);
        content = dialog.findViewById(R.id.mvp_exit_dialog_content);
        cancel = dialog.findViewById(R.id.mvp_exit_dialog_cancel);
        confirm = dialog.findViewById(R.id.mvp_exit_dialog_confirm);
        cancel.setOnClickListener(v -> onClick(false));
        confirm.setOnClickListener(v -> onClick(true));
    }

    /**
     * Dismissing before the listener runs means a listener that shows the dialog again is not
     * undone.
     */
    private void onClick(boolean confirmed) {
        if (autoDismiss) {
            dismiss();
        }
        if (listener != null) {
            if (confirmed) {
                listener.onConfirmClick();
            } else {
                listener.onCancelClick();
            }
        }
    }

    /**
     * The title is set even when empty. Cancel and confirm keep their layout texts when given
     * empty or null, while empty content hides that line.
     */
    public void updateAttrs(String titleText, String contentText, String cancelText, String confirmText) {
        title.setText(titleText);
        content.setText(contentText);
        content.setVisibility(TextUtils.isEmpty(contentText) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(cancelText)) {
            cancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirm.setText(confirmText);
        }
    }

    public TextView getTitle() {
        return title;
    }

    public void setListener(OnDialogBtnClickListener listener) {
        this.listener = listener;
    }

    public void setOutsideTouchCancel(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void isAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /**
     * Showing while already shown, or before init, does nothing.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Dismissing a hidden or never-built dialog does nothing, so callers need no check first.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
