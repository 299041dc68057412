/* Stand-in for the camera library's picture size (the camera device is not rebuilt). */
package com.syronix.camel;

public class CameraSize {
    private final int width;
    private final int height;

    public CameraSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
