package com.baidu.homework.widget;

import com.baidu.homework.common.ui.dialog.LoadingDialog;

/** A short toast of text. */
public class ToastHelper {

    public static void show(String text) {
        LoadingDialog.showToast(text);
    }
}
