package com.syronix.design.toast;

import android.widget.Toast;

import com.baidu.homework.base.ContextHolder;

/**
 * Short toasts.
 */
public class ToastUtils {
    public static void toast(CharSequence text) {
        Toast.makeText(ContextHolder.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
