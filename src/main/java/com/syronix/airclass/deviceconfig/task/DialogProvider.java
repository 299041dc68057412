package com.syronix.airclass.deviceconfig.task;

import com.baidu.homework.common.ui.dialog.core.BaseCustomDialog;

/** The core of the device pages' message dialogs: the app's own dialog view. */
public final class DialogProvider {
    public static BaseCustomDialog create() {
        return new BaseCustomDialog();
    }
}
