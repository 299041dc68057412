package com.syronix.device;

import android.app.ActivityManager;
import android.content.Context;

public class LowDeviceChecker {
    /** A device the system itself calls low on memory. */
    public static boolean isLowDevice(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }
}
