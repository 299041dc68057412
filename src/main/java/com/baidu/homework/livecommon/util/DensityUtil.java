package com.baidu.homework.livecommon.util;

/**
 * dp to pixels on this screen.
 */
public class DensityUtil {
    public static float dp2px(int dp) {
        return DimenUtil.dpToPx(dp);
    }

    public static float dp2px(float dp) {
        return DimenUtil.dpToPx(dp);
    }
}
