/*
 * Static helpers over one logger named "component": log writes at debug level, info at info level
 * and error at error level, each under the caller's tag.
 */
package com.baidu.homework.livecommon.baseroom.component.log;

import com.syronix.common.logger.Logger;

/** The room components' log. */
public class ComponentLog {
    private static final Logger L = new Logger("component", true);

    public static void log(String tag, String msg) {
        L.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        L.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        L.e(tag, msg);
    }
}
