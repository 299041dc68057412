package com.dradenor.yike.mvp.record.uiconfig;

import android.util.DisplayMetrics;

import com.baidu.homework.base.ContextHolder;

/** Sizes of the recorded room's screen, in px, with the long side as the width. */
public class RcdInClassSizeUtils {
    private static DisplayMetrics metrics() {
        return ContextHolder.getContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return Math.max(metrics().widthPixels, metrics().heightPixels);
    }

    public static int getScreenHeight() {
        return Math.min(metrics().widthPixels, metrics().heightPixels);
    }
}
