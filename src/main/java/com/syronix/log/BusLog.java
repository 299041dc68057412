package com.syronix.log;

import com.syronix.common.logger.Logger;

/** The business log of the room: one line for each event a room part reports. */
public class BusLog {
    private static final Logger log = new Logger("BusLog", true);

    public static void log(String message) {
        log.e(message);
    }
}
