/*
 * Shows a short toast of the given text through the live toast helper, using the context held by
 * ContextHolder.
 */
package com.syronix.page.util;

import android.widget.Toast;

import com.baidu.homework.base.ContextHolder;
import com.baidu.homework.livecommon.base.LiveToastHelper;

/** Short toasts of the page module. */
public class ToastUtils {

    public static void show(String text) {
        LiveToastHelper.show(ContextHolder.getContext(), text, Toast.LENGTH_SHORT);
    }
}
