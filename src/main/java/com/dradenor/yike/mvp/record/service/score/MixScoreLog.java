package com.dradenor.yike.mvp.record.service.score;

import com.syronix.common.logger.Logger;

/** The log of the room's credits (score). */
public class MixScoreLog {
    public static final Logger L = new Logger("MixScore", true);
}
