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
}
