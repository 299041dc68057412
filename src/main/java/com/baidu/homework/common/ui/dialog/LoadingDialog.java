/*
 * Holds up to three dialogs for one owner, each in its own field: a non-cancelable waiting
 * ProgressDialog, a two-button message dialog and a custom dialog. A new dialog of a kind closes
 * the old one first. dismiss closes the waiting and custom dialogs; dismissDialog closes only the
 * message dialog. Message dialogs come from showCustomViewDialog, from the setter fields plus
 * show(), or from MessageDialogBuilder, and each is passed to hold before it shows. The static
 * show and showToast methods only pass a toast to LiveToastHelper and touch no held dialog.
 */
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
    /**
     * The waiting dialog; it is null when none is held, and dismiss sets it back to null.
     */
    protected ProgressDialog dialog;
    /**
     * The message dialog set by hold; only dismissDialog closes and clears it.
     */
    private android.app.Dialog messageDialog;
    /**
     * The custom dialog set by holdCustom; dismiss closes and clears it together with the waiting
     * dialog.
     */
    private android.app.Dialog customDialog;

    public void show(Activity activity, String message) {
        // For a null or finishing activity the call returns at once, and the dialogs held now stay
        // as they are.
        if (activity == null || activity.isFinishing()) return;
        // This also closes any custom dialog, not only an earlier waiting dialog, so after this
        // line neither field holds anything.
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        // Back presses cannot close it, so only dismiss (or dismissWaitingDialog) removes it.
        dialog.setCancelable(false);
        dialog.show();
    }

    /** A message dialog with two buttons; dismissDialog closes it. */
    public MessageDialogBuilder messageDialog(Activity activity) {
        return new MessageDialogBuilder(this, activity);
    }

    /** The same message dialog, built with setters. */
    public DialogBuilder createDialog(Activity activity) {
        return new DialogBuilder(this, activity);
    }

    public DialogBuilder builder(Activity activity) {
        return createDialog(activity);
    }

    /** A dialog of the caller's own view; dismiss closes it. */
    public CustomDialogBuilder buildCustomDialog(Activity activity) {
        return new CustomDialogBuilder(this, activity);
    }

    /** Whether its waiting or its custom dialog shows. */
    public boolean isShowing() {
        // && binds tighter than ||, so this reads as (waiting dialog shows) or (custom dialog
        // shows); a showing message dialog does not count.
        return dialog != null && dialog.isShowing() || customDialog != null && customDialog.isShowing();
    }

    /**
     * Closes the waiting dialog and any older custom dialog before keeping the new one, so only
     * one of them is ever held.
     */
    void holdCustom(android.app.Dialog shown) {
        dismiss();
        customDialog = shown;
    }

    /**
     * Closes the previous message dialog first, so at most one is held; the waiting dialog is left
     * alone.
     */
    void hold(android.app.Dialog shown) {
        dismissDialog();
        messageDialog = shown;
    }

    public void dismissDialog() {
        if (messageDialog != null) {
            if (messageDialog.isShowing()) messageDialog.dismiss();
            // Clearing the field makes a second call do nothing.
            messageDialog = null;
        }
    }

    public void dismiss() {
        if (customDialog != null) {
            if (customDialog.isShowing()) customDialog.dismiss();
            customDialog = null;
        }
        if (dialog != null) {
            if (dialog.isShowing()) dialog.dismiss();
            dialog = null;
        }
    }

    public static void show(Context context, CharSequence text, boolean longDuration) {
        // false maps to Toast.LENGTH_SHORT and true to Toast.LENGTH_LONG.
        LiveToastHelper.show(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int textId, boolean longDuration) {
        // The resource id is resolved with the given context, so that context must not be null.
        show(context, context.getString(textId), longDuration);
    }

    public static void showToast(Context context, int textId, boolean longDuration) {
        show(context, textId, longDuration);
    }

    public static void showToast(String text) {
        // Uses the app context from ContextHolder with the short duration, so no activity is
        // needed.
        show(com.baidu.homework.base.ContextHolder.getContext(), text, false);
    }

    /** The taps on a message dialog's left and right buttons. */
    public static abstract class ButtonClickListener {
        public abstract void OnLeftButtonClick();

        public abstract void OnRightButtonClick();
    }

    /** A dialog with a title, a message and a left and a right button; either button closes it. */
    public void showDialog(Activity activity, String title, String leftText, String rightText,
                           ButtonClickListener listener, String message, boolean cancelable,
                           boolean canceledOnTouchOutside, DialogInterface.OnCancelListener onCancel) {
        // A null customizer leaves the inflated message view unchanged.
        showCustomViewDialog(activity, title, leftText, rightText, listener, message, cancelable,
                canceledOnTouchOutside, onCancel, null);
    }

    /** As showDialog; the customizer changes the message view before the dialog shows. */
    public void showCustomViewDialog(Activity activity, String title, String leftText, String rightText,
                                     final ButtonClickListener listener, String message, boolean cancelable,
                                     boolean canceledOnTouchOutside, DialogInterface.OnCancelListener onCancel,
                                     AlertViewCustomizer customizer) {
        if (activity == null || activity.isFinishing()) return;
        // Closes any earlier message dialog before building the new one, even though hold would
        // also do this.
        dismissDialog();
        View content = LayoutInflater.from(activity).inflate(R.layout.iknow_alert_dialog_content, null);
        ((TextView) content.findViewById(R.id.iknow_alert_dialog_content_message)).setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(content)
                .setCancelable(cancelable).setOnCancelListener(onCancel);
        // With a null or empty title no title is set, so the dialog has no title row.
        if (title != null && !title.isEmpty()) builder.setTitle(title);
        // The negative button is the left one and the positive button the right one; the standard
        // AlertDialog buttons close the dialog after a click.
        builder.setNegativeButton(leftText, (d, which) -> {
            if (listener != null) listener.OnLeftButtonClick();
        });
        builder.setPositiveButton(rightText, (d, which) -> {
            if (listener != null) listener.OnRightButtonClick();
        });
        AlertDialog alertDialog = builder.create();
        // Outside taps cancel only when the dialog is cancelable too: cancelable false with
        // canceledOnTouchOutside true gives false.
        alertDialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        if (customizer != null) {
            // The customizer gets the created but not yet shown dialog and the inflated content
            // view.
            customizer.customizeView(new AlertController(alertDialog), content);
        }
        // Held before show, so this dialog replaces the earlier one in messageDialog.
        hold(alertDialog);
        alertDialog.show();
    }

    /**
     * State for the setter-built message dialog. It stays between calls, so a later show() reuses
     * whatever was set last.
     */
    private Context context;
    private String title;
    private String message;
    private String leftText;
    private String rightText;
    private ButtonClickListener listener;
    /**
     * Both cancel flags default to true until a setter changes them.
     */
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
        // Needs setContext to be called first; the title, message and button texts come from the
        // fields as they are now.
        AlertDialog alert = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(leftText, (d, w) -> {
                    if (listener != null) listener.OnLeftButtonClick();
                })
                .setPositiveButton(rightText, (d, w) -> {
                    if (listener != null) listener.OnRightButtonClick();
                })
                .setCancelable(cancelable).create();
        // Same rule as in showCustomViewDialog: outside taps cancel only when the dialog is
        // cancelable.
        alert.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        hold(alert);
        alert.show();
    }

    /** A message dialog with a title, two buttons and a message. */
    public void show(Activity activity, String title, String leftText, String rightText, ButtonClickListener listener,
                     String message, boolean cancelable, boolean canceledOnTouchOutside, DialogInterface.OnCancelListener onCancel) {
        // Overwrites every setter field before showing, so a later bare show() repeats this
        // dialog.
        setContext(activity).setTitle(title).setMessage(message).setLeftButtonText(leftText).setRightButtonText(rightText)
                .setListener(listener).setCancelable(cancelable).setCanceledOnTouchOutside(canceledOnTouchOutside).show();
    }
}
