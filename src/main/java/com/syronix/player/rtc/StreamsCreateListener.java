package com.syronix.player.rtc;

import android.view.SurfaceView;

/** Result of an asynchronous split subscribe: one view per part of the stream. */
public interface StreamsCreateListener {
    void createStreamResult(SurfaceView[] surfaceViews);
}
