/*
 * Forwards error and debug lines, with their tag, to one shared logger created under the name mvp.
 */
package com.dradenor.yike.mvp.util;

import com.syronix.common.logger.Logger;

/** The live room's log. */
public class L {
    private static final Logger LOG = new Logger("mvp", true);

    public static void e(String tag, String msg) {
        LOG.e(tag, msg);
    }

    public static void d(String tag, String msg) {
        LOG.d(tag, msg);
    }
}
