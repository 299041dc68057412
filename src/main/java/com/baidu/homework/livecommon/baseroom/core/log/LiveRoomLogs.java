package com.baidu.homework.livecommon.baseroom.core.log;

import com.syronix.common.logger.Logger;

/** Shared logger of the live pages. */
public class LiveRoomLogs {
    public static final Logger logger = new Logger("liveroom", true);
}
