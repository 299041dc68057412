package com.syronix.player;

import android.util.Log;

import com.syronix.common.logger.Logger;

/** The player module's log. */
public class PlayerLog {
    public static final Logger logger = new Logger("Player", true);

    /** Logs the caller's stack, to find who asked for an operation. */
    public static void printStack() {
        logger.e("stack", Log.getStackTraceString(new Throwable()));
    }
}
