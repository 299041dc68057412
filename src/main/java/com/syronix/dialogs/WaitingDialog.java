/*
 * The private constructor builds a non-cancelable dialog with a centred spinner above a message;
 * callers get one only through show, which does not show it for a finishing activity.
 */
package com.syronix.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A modal spinner with a message, shown while the page waits for something. */
public class WaitingDialog extends Dialog {
    private WaitingDialog(Activity activity, String message) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 24dp into pixels and truncates: density 3.0 gives 72px on each side.
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(message);
        layout.addView(text);
        setContentView(layout);
        // Neither the back key nor an outside touch closes it, so the caller must dismiss the
        // returned dialog.
        setCancelable(false);
    }

    public static WaitingDialog show(Activity activity, String message) {
        WaitingDialog dialog = new WaitingDialog(activity, message);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        // The dialog is returned even when it was not shown.
        return dialog;
    }
}
