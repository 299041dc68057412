/*
 * Keeps the layer inputs handed in for the next screenshot as strings or a file path, and turns
 * them into bitmaps only when layers() runs; the values stay until they are set again or cleared.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.util.ArrayList;
import java.util.List;

/** The courseware layers (Cocos, paint) laid over the next screenshot's video frame. */
public class CaptureContext {
    private boolean cocosStyle;
    private String cocosBase64;
    private String paintBase64;
    private String tempPath;

    public void setCocosStyle(boolean cocosStyle) {
        this.cocosStyle = cocosStyle;
    }

    public void setCocsBase64(String cocosBase64) {
        this.cocosBase64 = cocosBase64;
    }

    public void setPaintBase64(String paintBase64) {
        this.paintBase64 = paintBase64;
    }

    /**
     * Only the path is kept; width and height are not stored.
     */
    public void setCaptureTempPath(String path, int width, int height) {
        this.tempPath = path;
    }

    /** The layers in drawing order; a Cocos page gives its saved picture or its base64 image. */
    List<Bitmap> layers() {
        List<Bitmap> layers = new ArrayList<>();
        if (cocosStyle) {
            // A saved file path wins over the base64 image, and a layer that fails to decode is
            // left out instead of failing the capture.
            Bitmap cocos = tempPath != null ? BitmapFactory.decodeFile(tempPath) : decode(cocosBase64);
            if (cocos != null) layers.add(cocos);
        }
        Bitmap paint = decode(paintBase64);
        if (paint != null) layers.add(paint);
        return layers;
    }

    void clear() {
        cocosStyle = false;
        cocosBase64 = null;
        paintBase64 = null;
        tempPath = null;
    }

    private static Bitmap decode(String base64) {
        if (base64 == null || base64.isEmpty()) return null;
        try {
            // Everything up to the first comma is dropped, as with a data URI header; with no
            // comma indexOf gives -1, so the whole string is decoded.
            byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
