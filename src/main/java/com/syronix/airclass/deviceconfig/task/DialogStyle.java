package com.syronix.airclass.deviceconfig.task;

/**
 * The theme of the device pages' message dialogs.
 */
public final class DialogStyle {
    public static int createModifier() {
        return android.R.style.Theme_DeviceDefault_Light_Dialog_Alert;
    }
}
