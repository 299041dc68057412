package com.baidu.homework.common.utils;

import android.app.Activity;

/** Activity-state helpers. */
public class ActivityUtils {

    /**
     * Calls back on the activity's UI thread once its window is up, if the activity is still
     * alive; it shows no dialog of its own, so the mode is TAB_MODE_NONE.
     */
    public static void show(Activity activity, DialogUtils.TabModeCallback callback) {
        if (activity == null || activity.isFinishing()) return;
        activity.getWindow().getDecorView().post(() -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                callback.onTabMode(DialogUtils.TAB_MODE_NONE);
            }
        });
    }
}
