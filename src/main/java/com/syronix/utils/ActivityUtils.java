package com.syronix.utils;

import android.app.Activity;

public class ActivityUtils {
    /** An activity that is missing, finishing or destroyed. */
    public static boolean isUnavailable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
