package com.dradenor.yike.mvp.record.uiconfig;

import android.util.DisplayMetrics;

import com.baidu.homework.base.ContextHolder;
import com.dradenor.yike.mvp.util.LiveSizeUtil;
import com.dradenor.yike.mvp.util.Size;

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

    private static final RcdInClassSizeUtils INSTANCE = new RcdInClassSizeUtils();
    /** The rounded corner of the courseware (PPT) area, in dp. */
    private static final float PPT_CORNER_DP = 5f;

    public static RcdInClassSizeUtils getInstance() {
        return INSTANCE;
    }

    /** The courseware (PPT) area: 16:9 inside the screen, with its corner radius in dp. */
    public Size getPPtSize() {
        LiveSizeUtil.Size ppt = LiveSizeUtil.getPPTSize(getScreenWidth(), getScreenHeight());
        Size size = new Size((int) ppt.width, (int) ppt.height);
        size.corner = PPT_CORNER_DP;
        return size;
    }
}
