package com.baidu.homework.common.utils;

import android.content.Context;

/** Status bar size. */
public class SystemBarUtil {

    public static int getBarHeight(Context context) {
        return DeviceUtils.getStatusBarHeight(context);
    }
}
