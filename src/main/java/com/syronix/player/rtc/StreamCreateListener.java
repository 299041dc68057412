package com.syronix.player.rtc;

import android.view.SurfaceView;

/** Result of an asynchronous subscribe: the stream's view, or null. */
public interface StreamCreateListener {
    void createStreamResult(SurfaceView surfaceView);
}
