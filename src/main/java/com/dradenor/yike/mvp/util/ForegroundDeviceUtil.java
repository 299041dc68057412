package com.dradenor.yike.mvp.util;

import android.os.Build;

import com.baidu.homework.livecommon.config.LiveConfigReader;

/** Devices on which the live process must not go to the foreground (remote list of models). */
public class ForegroundDeviceUtil {
    public static final String KEY_BLACK_LIST = "foregroundDeviceBlackList";

    public static boolean inBlackList() {
        for (String model : LiveConfigReader.getString(KEY_BLACK_LIST).split(",")) {
            if (!model.trim().isEmpty() && model.trim().equalsIgnoreCase(Build.MODEL)) {
                return true;
            }
        }
        return false;
    }
}
