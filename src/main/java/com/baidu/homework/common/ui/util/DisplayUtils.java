/*
 * Reads the screen's pixel width, height and density, either from the app context in ContextHolder
 * or from a given context, and converts dp to px.
 */
package com.baidu.homework.common.ui.util;

import android.util.DisplayMetrics;

import com.baidu.homework.base.ContextHolder;

/** The screen's size and dp to px, for the app's own context. */
public class DisplayUtils {

    private static DisplayMetrics metrics() {
        return ContextHolder.getContext().getResources().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5 px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int dpToPx(android.content.Context context, float dp) {
        // Same rounding as dpToPx(float), using the given context's density.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(android.content.Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(android.content.Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
