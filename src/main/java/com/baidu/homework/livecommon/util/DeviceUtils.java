package com.baidu.homework.livecommon.util;

import android.content.Context;
import android.content.res.Configuration;

import com.baidu.homework.base.ContextHolder;

/** Sizes and orientation of the app's display. */
public class DeviceUtils {

    public static int dp2px(float dp) {
        return (int) (dp * ContextHolder.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getScreenWidth() {
        return ContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /** Whether the device scales fonts, which the app's pages undo (see ResourcesWrapper). */
    public static boolean needsAirClassResources(Context context) {
        return context.getResources().getConfiguration().fontScale != 1f;
    }
}
