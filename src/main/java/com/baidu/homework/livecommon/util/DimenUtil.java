/*
 * Multiplies dp by the app context's display density without rounding, so 10 dp at density 2.75
 * gives 27.5.
 */
package com.baidu.homework.livecommon.util;

import com.baidu.homework.base.ContextHolder;

/**
 * dp to pixels on this screen.
 */
public class DimenUtil {
    public static float dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static float dpToPx(float dp) {
        return dp * ContextHolder.getContext().getResources().getDisplayMetrics().density;
    }
}
