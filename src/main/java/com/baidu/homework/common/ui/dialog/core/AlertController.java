/*
 * Wraps an AlertDialog so a view customizer gets the dialog along with the view it changes.
 */
package com.baidu.homework.common.ui.dialog.core;

import android.app.AlertDialog;

/** The dialog a customizer changes. */
public class AlertController {
    public final AlertDialog dialog;

    public AlertController(AlertDialog dialog) {
        this.dialog = dialog;
    }
}
