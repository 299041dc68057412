package com.baidu.homework.livecommon.util;

import android.content.Context;
import android.content.res.Configuration;

import com.baidu.homework.base.ContextHolder;

/** Sizes and orientation of the app's display. */
public class DeviceUtils {

    /** Whether pages need ActivityFixUtils: Android 8.0, which refuses an orientation to translucent pages. */
    public static boolean needsActivityFix(android.app.Application application) {
        return android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O;
    }

    public static int dp2px(float dp) {
        return (int) (dp * ContextHolder.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** A screen of 600dp or more on its short side (a tablet). */
    public static boolean isLargeScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static int getScreenWidth() {
        return ContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /** A tablet: the smaller side of the screen is at least 600 dp. */
    public static boolean isPad(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isTablet(Context context) {
        return isPad(context);
    }

    /**
     * Whether the display is a tablet's, for the device pages (they take their phone layouts when
     * it is not).
     */
    public static boolean isConnected(Context context) {
        return isPad(context);
    }

    /** Pages that turn with the device are held in landscape on tablets. */
    public static boolean needLandscape(Context context) {
        return isPad(context);
    }

    public static int getScreenHeight() {
        return ContextHolder.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /** Whether the device scales fonts, which the app's pages undo (see ResourcesWrapper). */
    public static boolean needsAirClassResources(Context context) {
        return context.getResources().getConfiguration().fontScale != 1f;
    }

    /** True when the screen's long side is not the room pages' design width of 640dp. */
    public static boolean needScreenAdapt(Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.abs(Math.max(metrics.widthPixels, metrics.heightPixels) / metrics.density - 640f) > 1f;
    }
}
