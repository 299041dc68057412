package com.baidu.homework.livecommon.util;

import android.app.Activity;

/** States of a page that callers check before they touch it. */
public class ActivityUtils {
    public static boolean isActivityFinishing(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    /** Finishing, destroyed or missing. */
    public static boolean isActivityInvalid(Activity activity) {
        return isActivityFinishing(activity) || activity.isDestroyed();
    }
}
