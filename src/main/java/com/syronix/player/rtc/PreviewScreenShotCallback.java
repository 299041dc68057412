package com.syronix.player.rtc;

import android.graphics.Bitmap;

/** Result of a screenshot of the local preview. */
public interface PreviewScreenShotCallback {
    void onScreenShot(Bitmap bitmap);
}
