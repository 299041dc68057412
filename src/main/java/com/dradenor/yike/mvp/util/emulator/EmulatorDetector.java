package com.dradenor.yike.mvp.util.emulator;

import android.os.Build;

import com.baidu.homework.livecommon.log.LiveLog;

/**
 * Tells whether the app runs on an emulator, from the device's build properties.
 */
public final class EmulatorDetector {
    private static Boolean emulator;

    private EmulatorDetector() {
    }

    /** Checks the device once; host is the service the result is meant for, named in the log. */
    public static void checkEmulatorDevice(String host) {
        if (emulator != null) {
            return;
        }
        emulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk_gphone");
        LiveLog.log("emulator check for " + host + ": " + emulator);
    }
}
