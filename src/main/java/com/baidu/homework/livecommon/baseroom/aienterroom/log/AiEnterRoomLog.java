/*
 * A single shared logger for entering the AI room; every message is written at debug level under
 * the tag "enter".
 */
package com.baidu.homework.livecommon.baseroom.aienterroom.log;

import com.syronix.common.logger.Logger;

/** The log of entering the AI room. */
public final class AiEnterRoomLog {
    public static final AiEnterRoomLog INSTANCE = new AiEnterRoomLog();
    private final Logger logger = new Logger("AiEnterRoom", true);

    public void log(String msg) {
        logger.d("enter", msg);
    }
}
