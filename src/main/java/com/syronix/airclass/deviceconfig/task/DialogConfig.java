package com.syronix.airclass.deviceconfig.task;

import com.baidu.homework.common.ui.dialog.core.AlertDialogConfig;

/** The dialog look of the device and handwriting pages: the app's own dialog view, unchanged. */
public class DialogConfig {
    public static final DialogConfig INSTANCE = new DialogConfig();

    private final AlertDialogConfig modifier = new AlertDialogConfig();

    public AlertDialogConfig getModifier() {
        return modifier;
    }
}
