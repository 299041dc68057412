package com.dradenor.yike.mvp.mix.service.gesture;

import com.syronix.common.logger.Logger;

/** The log of the seek gestures. */
public class GestureLog {
    public static final GestureLog INSTANCE = new GestureLog();
    private final Logger l = new Logger("Gesture", true);

    public Logger getL() {
        return l;
    }
}
