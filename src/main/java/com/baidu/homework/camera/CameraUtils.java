package com.baidu.homework.camera;

import android.content.res.Configuration;

/** Camera page settings: the base orientation (portrait), the device angle state, debug stats. */
public class CameraUtils {
    public static final int ORIENTATION_BASE = Configuration.ORIENTATION_PORTRAIT;
    private static int orientationState;

    public static void setOrientationState(int state) {
        orientationState = state;
    }

    /** Whether the page follows the device into landscape (state 1). */
    public static boolean isLandscapeMode() {
        return orientationState == 1;
    }

    public static boolean isDebugEnabled() {
        android.content.Context app = com.baidu.homework.base.BaseApplication.getApplication();
        return app != null && (app.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
