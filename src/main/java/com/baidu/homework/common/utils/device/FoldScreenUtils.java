package com.baidu.homework.common.utils.device;

import android.os.Build;

/** Whether the device has a folding screen (read from its hardware features). */
public class FoldScreenUtils {

    public static boolean isFoldScreen() {
        android.content.Context context = com.baidu.homework.base.BaseApplication.getApplication();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && context != null
                && context.getPackageManager().hasSystemFeature("android.hardware.sensor.hinge_angle");
    }
}
