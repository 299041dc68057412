package com.baidu.homework.livecommon.util;

import android.widget.Toast;

import com.baidu.homework.base.ContextHolder;
import com.baidu.homework.livecommon.base.LiveToastHelper;

/** Short toasts of the live module. */
public class ToastUtils2 {

    public static void showToast(CharSequence text) {
        LiveToastHelper.show(ContextHolder.getContext(), text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int textRes) {
        showToast(ContextHolder.getContext().getString(textRes));
    }

    public static void showMessage(String text) {
        showToast(text);
    }
}
