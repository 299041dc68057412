package com.dradenor.yike.mvp.plugin.ppt.capture.input;

import com.syronix.player.base.CaptureCallback;

/** Takes the video frame of a screenshot into fileName. */
public interface CaptureRequest {
    void capture(String fileName, CaptureCallback callback, String traceId);
}
