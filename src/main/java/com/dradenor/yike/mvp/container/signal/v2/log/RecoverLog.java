/*
 * Static wrappers over one shared Logger named signal-recover, each passing the caller's tag and
 * text through.
 */
package com.dradenor.yike.mvp.container.signal.v2.log;

import com.syronix.common.logger.Logger;

/** The log of signal recovery and replay. */
public class RecoverLog {
    private static final Logger L = new Logger("signal-recover", true);

    public static void d(String tag, String msg) {
        L.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        L.e(tag, msg);
    }
}
