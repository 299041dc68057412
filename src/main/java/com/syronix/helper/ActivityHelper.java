package com.syronix.helper;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.baidu.homework.livecommon.util.LiveDeviceUtils;

/** Set-up that must happen before an activity's onCreate. */
public class ActivityHelper {

    /** Fixes the orientation before the window exists: portrait on phones, landscape on pads. */
    public static void beforeCreate(Activity activity) {
        activity.setRequestedOrientation(LiveDeviceUtils.isPad(activity)
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
