package com.baidu.homework.common.ui.dialog.core;

import android.view.View;

/** Changes the content view of a dialog before it shows. */
public class AlertViewCustomizer {
    public void customizeView(AlertController alert, View contentView) {
    }
}
