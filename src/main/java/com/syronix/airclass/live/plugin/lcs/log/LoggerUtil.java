/*
 * Writes long-connection entries at warning level through a Logger for the "lcs" module.
 */
package com.syronix.airclass.live.plugin.lcs.log;

import com.syronix.common.logger.Logger;

/** The long connection's log. */
public class LoggerUtil {
    public static final Logger logger = new Logger("lcs", true);

    public static void log(String tag, String msg) {
        logger.w(tag, msg);
    }
}
