/*
 * Reads the display size from a context's metrics, the device maker from Build.MANUFACTURER, and
 * the tablet test from the application context held by ContextHolder.
 */
package com.baidu.homework.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** Display size in px. */
public class DisplayUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(DisplayMetrics metrics) {
        return metrics.widthPixels;
    }

    public static int getScreenHeight(DisplayMetrics metrics) {
        return metrics.heightPixels;
    }

    /**
     * The maker is matched without regard to case, and the literal comes first, so a null
     * MANUFACTURER gives false rather than throwing.
     */
    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }

    /** A device whose smaller side is at least 600 dp. */
    public static boolean isTablet() {
        return com.baidu.homework.base.ContextHolder.getContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
