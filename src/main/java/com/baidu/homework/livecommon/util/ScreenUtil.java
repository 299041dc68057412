/*
 * Passes the pad check to LiveDeviceUtils and dp-to-pixel conversion to DeviceUtils; isTablet
 * gives the same answer as isPad.
 */
package com.baidu.homework.livecommon.util;

import android.content.Context;

/** Pad check and dp to px. */
public class ScreenUtil {

    public static boolean isPad(Context context) {
        return LiveDeviceUtils.isPad(context);
    }

    public static boolean isTablet(Context context) {
        return isPad(context);
    }

    public static int dp2px(float dp) {
        return DeviceUtils.dp2px(dp);
    }
}
