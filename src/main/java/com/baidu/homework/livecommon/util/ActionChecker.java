package com.baidu.homework.livecommon.util;

import android.app.Activity;

/** Whether a page may still act on a tap. */
public class ActionChecker {
    /** True when the page is gone or going: its buttons do nothing then. */
    public static boolean isActionDisable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
