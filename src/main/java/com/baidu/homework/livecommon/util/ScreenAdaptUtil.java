package com.baidu.homework.livecommon.util;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

/** Scales a page's density so that its design width of 640dp fills the screen's longer side. */
public class ScreenAdaptUtil {
    private static final float DESIGN_WIDTH_DP = 640f;

    public static void adaptScreen(Application application, Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float density = Math.max(metrics.widthPixels, metrics.heightPixels) / DESIGN_WIDTH_DP;
        metrics.density = density;
        metrics.scaledDensity = density;
        metrics.densityDpi = (int) (density * 160);
    }
}
