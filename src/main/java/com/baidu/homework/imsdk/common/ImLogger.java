package com.baidu.homework.imsdk.common;

import com.syronix.common.logger.Logger;

/** The log of the room's chat. */
public class ImLogger {
    private static final Logger log = new Logger("Im", true);

    public static void log(String message) {
        log.e(message);
    }
}
