/*
 * Collects a content view, an optional customizer and two cancel flags, with each setter returning
 * the builder for chaining. show() wraps the view in the panel layout and lets the customizer
 * change it. It then hands the dialog to its owning LoadingDialog, and only after that shows it.
 */
package com.baidu.homework.common.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.DialogCustomizer;
import com.syronix.airclass.R;

/** A dialog showing the caller's view inside the app's dialog panel; its owner's dismiss closes it. */
public class CustomDialogBuilder {
    private final LoadingDialog owner;
    private final Activity activity;
    private View view;
    private DialogCustomizer customizer;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    /**
     * Package-private, so only classes in this package make one.
     */
    CustomDialogBuilder(LoadingDialog owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public CustomDialogBuilder view(View view) {
        this.view = view;
        return this;
    }

    public CustomDialogBuilder modifier(DialogCustomizer customizer) {
        this.customizer = customizer;
        return this;
    }

    public CustomDialogBuilder cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public CustomDialogBuilder canceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        return this;
    }

    public void show() {
        // A missing or finishing page shows nothing, and the owner is given no dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        View root = LayoutInflater.from(activity).inflate(R.layout.iknow_alert_dialog_custom, null);
        ((ViewGroup) root.findViewById(R.id.iknow_alert_dialog_custom_content)).addView(view);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(root).setCancelable(cancelable).create();
        // Touching outside closes the dialog only if back may cancel it too: cancelable false with
        // canceledOnTouchOutside true gives false.
        dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
        if (customizer != null) {
            customizer.customizeView(new AlertController(dialog), root);
        }
        owner.holdCustom(dialog);
        dialog.show();
    }
}
