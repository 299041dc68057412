package com.baidu.homework.common.ui.dialog.core;

import android.view.View;

/** Changes a custom dialog's whole view (the panel around the caller's view) before it shows. */
public abstract class DialogCustomizer extends AlertViewCustomizer {
    public abstract void onCustomize(AlertController controller, View dialogView);

    @Override
    public void customizeView(AlertController alert, View contentView) {
        onCustomize(alert, contentView);
    }
}
