package com.baidu.homework.livecommon.util;

import android.content.Context;

/** Pad check and dp to px. */
public class ScreenUtils {

    public static boolean isPad(Context context) {
        return LiveDeviceUtils.isPad(context);
    }

    public static int dpToPx(float dp) {
        return DeviceUtils.dp2px(dp);
    }
}
