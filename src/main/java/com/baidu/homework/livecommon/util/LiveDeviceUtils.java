package com.baidu.homework.livecommon.util;

import android.content.Context;

/** Device class of the live module. */
public class LiveDeviceUtils {

    /** A pad is a screen whose smallest width is at least 600 dp. */
    public static boolean isPad(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
