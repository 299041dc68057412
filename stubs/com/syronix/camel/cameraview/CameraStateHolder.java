/* Stand-in for the camera library's state record (the camera device is not rebuilt). */
package com.syronix.camel.cameraview;

public class CameraStateHolder {
    private static final CameraStateHolder INSTANCE = new CameraStateHolder();
    private String state = "closed";

    public static CameraStateHolder getInstance() {
        return INSTANCE;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
