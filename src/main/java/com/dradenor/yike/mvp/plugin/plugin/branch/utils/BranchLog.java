package com.dradenor.yike.mvp.plugin.plugin.branch.utils;

import com.syronix.common.logger.Logger;

/** The log of the teacher's branch (口播) card. */
public class BranchLog {
    public static final Logger log = new Logger("branch", true);
}
