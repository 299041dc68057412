package com.syronix.player.base;

/** How the video fills its render area. */
public enum ScaleType {
    SCALE_TO_FIT,
    SCALE_TO_CROPPING
}
