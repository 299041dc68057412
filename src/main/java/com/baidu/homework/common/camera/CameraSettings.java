package com.baidu.homework.common.camera;

import android.content.res.Configuration;

/** Settings the camera pages share: the mode, the orientation they lock to and the device angle. */
public class CameraSettings {
    public static int orientation = Configuration.ORIENTATION_LANDSCAPE;
    public static int orientationDegrees = -1;
    public static int cameraMode = 0;

    public static void setCameraMode(int mode) {
        cameraMode = mode;
    }
}
