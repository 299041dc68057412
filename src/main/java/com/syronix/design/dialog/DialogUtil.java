/*
 * Extends LoadingDialog with waiting-dialog and toast methods that pass through to its inherited
 * show and dismiss calls, and adds a view dialog built by ViewDialogBuilder. The builder is an
 * inner class, so its show stores the new AlertDialog in the outer viewDialog field. dismissDialog
 * closes the inherited dialog and then that one, and every builder show calls dismissDialog first,
 * so one DialogUtil keeps at most one view dialog open.
 */
package com.syronix.design.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.homework.base.ContextHolder;
import com.baidu.homework.common.ui.dialog.LoadingDialog;

/** Dialogs of the design kit: waiting, a custom view, and toasts. */
public class DialogUtil extends LoadingDialog {
    /**
     * The view dialog now shown, or null; ViewDialogBuilder.show sets it and dismissDialog clears
     * it.
     */
    private AlertDialog viewDialog;

    public void showWaitingDialog(Activity activity, String message) {
        show(activity, message);
    }

    public void showWaitingDialogCancelable(Activity activity, String message, boolean cancelable) {
        show(activity, message);
        // The cancelable flag is applied only when the inherited dialog field is set after show;
        // otherwise it is dropped.
        if (dialog != null) dialog.setCancelable(cancelable);
    }

    public void dismissWaitingDialog() {
        dismiss();
    }

    /** Closes the view dialog and the message dialog. */
    @Override
    public void dismissDialog() {
        super.dismissDialog();
        if (viewDialog != null) {
            if (viewDialog.isShowing()) viewDialog.dismiss();
            viewDialog = null;
        }
    }

    public static void showToastMessage(String text) {
        // Uses the app context from ContextHolder and passes false for the flag that the other two
        // toast methods take from the caller.
        show(ContextHolder.getContext(), text, false);
    }

    public static void showToast(Context context, int textId, boolean longDuration) {
        show(context, textId, longDuration);
    }

    public static void showToastText(Context context, String text, boolean longDuration) {
        show(context, text, longDuration);
    }

    /** A dialog around a view; buttons only where their text is given. */
    public void showViewDialog(Activity activity, String title, String leftText, String rightText,
                               final ButtonClickListener listener, View view, boolean cancelable,
                               boolean canceledOnTouchOutside, DialogInterface.OnCancelListener onCancel) {
        // The button texts, listener and cancel listener have no builder setters, so they are
        // written into the builder's fields directly.
        ViewDialogBuilder builder = viewDialog(activity).customView(view).cancelable(cancelable)
                .canceledOnTouchOutside(canceledOnTouchOutside).title(title);
        builder.leftText = leftText;
        builder.rightText = rightText;
        builder.listener = listener;
        builder.onCancel = onCancel;
        builder.show();
    }

    public ViewDialogBuilder viewDialog(Activity activity) {
        return new ViewDialogBuilder(activity);
    }

    public class ViewDialogBuilder {
        private final Activity activity;
        private View view;
        private String title;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private int[] padding;
        String leftText;
        String rightText;
        ButtonClickListener listener;
        DialogInterface.OnCancelListener onCancel;

        ViewDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        public ViewDialogBuilder contentPadding(int left, int top, int right, int bottom) {
            padding = new int[]{left, top, right, bottom};
            return this;
        }

        public ViewDialogBuilder customView(View view) {
            this.view = view;
            return this;
        }

        public ViewDialogBuilder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public ViewDialogBuilder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public ViewDialogBuilder title(String title) {
            this.title = title;
            return this;
        }

        public void show() {
            // For a missing or finishing activity nothing is shown, and any earlier dialog stays
            // as it was.
            if (activity == null || activity.isFinishing()) return;
            dismissDialog();
            FrameLayout frame = new FrameLayout(activity);
            if (padding != null) frame.setPadding(padding[0], padding[1], padding[2], padding[3]);
            // The view must not already have a parent, since FrameLayout.addView throws
            // IllegalStateException for a child attached elsewhere.
            if (view != null) frame.addView(view);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(frame)
                    .setCancelable(cancelable).setOnCancelListener(onCancel);
            // A null or empty title leaves the dialog without a title.
            if (title != null && !title.isEmpty()) builder.setTitle(title);
            // Left maps to the negative button and right to the positive one; a null text leaves
            // that button out, and AlertDialog closes itself after either click.
            if (leftText != null) builder.setNegativeButton(leftText, (d, w) -> {
                if (listener != null) listener.OnLeftButtonClick();
            });
            if (rightText != null) builder.setPositiveButton(rightText, (d, w) -> {
                if (listener != null) listener.OnRightButtonClick();
            });
            viewDialog = builder.create();
            // Outside touches close the dialog only when both flags hold: cancelable false with
            // canceledOnTouchOutside true gives false.
            viewDialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
            viewDialog.show();
        }
    }
}
