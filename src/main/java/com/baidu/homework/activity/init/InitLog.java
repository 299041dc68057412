package com.baidu.homework.activity.init;

import com.syronix.common.logger.Logger;

/** Logger of the launch flow. */
public class InitLog {
    public static final Logger LOGGER = new Logger("init", true);
}
