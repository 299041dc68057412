/*
 * Shows short toasts on the app context from ContextHolder, either from text or with a given view
 * as the toast's whole content.
 */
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

    /** A toast that shows this view. */
    public static void toast(android.view.View view) {
        Toast toast = new Toast(ContextHolder.getContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
