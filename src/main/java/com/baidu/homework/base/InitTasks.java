package com.baidu.homework.base;

import com.syronix.plugin.runtimestatistical.BlockManager;

/** Work started once per process when the launch goes on past the permission step. */
public class InitTasks {
    private static boolean ran;

    public static synchronized void runOnLaunch() {
        if (ran) return;
        ran = true;
        // the main-thread block monitor whose records IndexActivity dumps in QA and debug builds
        if (BaseApplication.isQaOrDebug()) {
            BlockManager.start();
        }
    }
}
