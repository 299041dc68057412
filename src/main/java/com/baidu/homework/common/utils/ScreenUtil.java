package com.baidu.homework.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** Second name for DisplayUtils. */
public class ScreenUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return DisplayUtils.getDisplayMetrics(context);
    }

    public static int getScreenWidth(DisplayMetrics metrics) {
        return DisplayUtils.getScreenWidth(metrics);
    }

    public static int getScreenHeight(DisplayMetrics metrics) {
        return DisplayUtils.getScreenHeight(metrics);
    }
}
