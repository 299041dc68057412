package com.syronix.airclass.live.plugin.lcs.log;

import com.syronix.common.logger.Logger;

/** The log of the long connection and the room's signals. */
public class LcsLogger {
    private static final Logger L = new Logger("lcs", true);

    public static void log(String tag, String msg) {
        L.e(tag, msg);
    }
}
