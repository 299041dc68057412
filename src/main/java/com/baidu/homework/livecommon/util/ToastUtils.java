package com.baidu.homework.livecommon.util;

/** The live module's toasts. */
public class ToastUtils {
    public static void showToast(CharSequence text) {
        ToastUtils2.showToast(text);
    }
}
