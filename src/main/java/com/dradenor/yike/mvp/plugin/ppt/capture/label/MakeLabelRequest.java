package com.dradenor.yike.mvp.plugin.ppt.capture.label;

import android.graphics.Bitmap;

/** The side that asked for a screenshot: whether it makes a label, and where the picture goes. */
public interface MakeLabelRequest {
    boolean isMakeLabel();

    void captureSuccess(Bitmap capture);
}
