package com.baidu.homework.livecommon.util;

import android.app.Activity;
import android.app.Application;
import android.util.DisplayMetrics;

/** On a tablet, lays a phone page out as if the screen's width were 1024 dp. */
public class PadAdapter {
    private static final int PAD_WIDTH_DP = 1024;

    public static void adapt(Application application, Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        float density = metrics.widthPixels / (float) PAD_WIDTH_DP;
        metrics.scaledDensity = density * (metrics.scaledDensity / metrics.density);
        metrics.density = density;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }
}
