/*
 * Collects a message dialog's texts, cancel flags, theme and listener, then shows it and passes it
 * to its LoadingDialog through hold. Without a config it builds a standard AlertDialog. With a
 * config it inflates the app's own layout, wires its two text buttons, and lets the config's view
 * modifier change the view. Either way, a button whose text is null is left out, and the owner
 * closes any earlier message dialog.
 */
package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialogConfig;
import com.syronix.airclass.R;

/**
 * Builds the message dialog of a LoadingDialog: title, message, a left and a right button.
 */
public class MessageDialogBuilder {
    /**
     * The LoadingDialog that keeps the shown dialog so its dismissDialog can close it.
     */
    private final LoadingDialog owner;
    private final Activity activity;
    private CharSequence title;
    private CharSequence message;
    private CharSequence left;
    private CharSequence right;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    /**
     * Passed to AlertDialog.Builder. Left at 0, the context's default alert dialog theme is used.
     */
    private int theme;
    private LoadingDialog.ButtonClickListener listener;
    /**
     * Non-null switches show to the app's own layout in showOwnView.
     */
    private AlertDialogConfig config;

    /**
     * Package-private, so instances come from LoadingDialog.messageDialog, which passes the owner.
     */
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

    /** The app's own dialog view (title template, message, button2 on the left), changed by config. */
    public MessageDialogBuilder modifier(AlertDialogConfig config) {
        this.config = config;
        return this;
    }

    public MessageDialogBuilder listener(LoadingDialog.ButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        // Nothing shows for a null or finishing activity, and the held dialog stays as it is.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (config != null) {
            showOwnView();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, theme).setTitle(title).setMessage(message)
                .setCancelable(cancelable);
        // A null text adds no button, so a dialog with both texts null has no buttons at all.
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
        // Outside taps cancel only when cancelable is also true.
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        // Held before show, so the owner closes any earlier message dialog first.
        owner.hold(dialog);
        dialog.show();
    }

    private void showOwnView() {
        View root = LayoutInflater.from(activity).inflate(R.layout.iknow_alert_dialog, null);
        ((TextView) root.findViewById(R.id.iknow_alert_dialog_title)).setText(title);
        ((TextView) root.findViewById(R.id.iknow_alert_dialog_message)).setText(message);
        AlertDialog dialog = new AlertDialog.Builder(activity, theme).setView(root).setCancelable(cancelable).create();
        // In this layout button2 is the left button and button1 the right one.
        TextView leftButton = root.findViewById(R.id.iknow_alert_dialog_button2);
        TextView rightButton = root.findViewById(R.id.iknow_alert_dialog_button1);
        leftButton.setText(left);
        rightButton.setText(right);
        // A null text hides that button completely with GONE, so it takes no space.
        leftButton.setVisibility(left == null ? View.GONE : View.VISIBLE);
        rightButton.setVisibility(right == null ? View.GONE : View.VISIBLE);
        // These buttons are plain views, so the click handler closes the dialog itself before
        // telling the listener.
        leftButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.OnLeftButtonClick();
        });
        rightButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.OnRightButtonClick();
        });
        // A config without a view modifier shows the layout unchanged.
        if (config.getViewModifier() != null) {
            config.getViewModifier().customizeView(new AlertController(dialog), root);
        }
        // Set here, after the custom view is in place, with the same rule: outside taps cancel
        // only when cancelable.
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        owner.hold(dialog);
        dialog.show();
    }
}
