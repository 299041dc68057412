package com.syronix.airclass.deviceconfig.task;

import com.baidu.homework.common.ui.dialog.core.AlertDialogConfig;
import com.baidu.homework.common.ui.dialog.core.BaseCustomDialog;

/** The dialog look of the device and handwriting pages: the app's own dialog view, unchanged. */
public class DialogConfig {
    public static final DialogConfig INSTANCE = new DialogConfig();

    private final AlertDialogConfig modifier = new AlertDialogConfig();

    /** A core of its own for one dialog (DialogProvider's). */
    public BaseCustomDialog createDialogCore() {
        return DialogProvider.create();
    }

    public AlertDialogConfig getModifier() {
        return modifier;
    }
}
