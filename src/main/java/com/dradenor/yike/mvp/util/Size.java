package com.dradenor.yike.mvp.util;

/** A width and height in px, with the corner radius of the area it measures. */
public class Size {
    private int width;
    private int height;
    public float corner;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
