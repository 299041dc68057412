/*
 * The live-log uploader. The log server is not rebuilt here, so report() sends
 * nothing: it marks the session's report as done in the device log, once per process.
 */
package com.baidu.homework.livecommon.logreport;

import com.baidu.homework.livecommon.log.LiveLog;

public class LiveLogReporter {
    private static final LiveLogReporter INSTANCE = new LiveLogReporter();

    private boolean reported;

    public static LiveLogReporter getInstance() {
        return INSTANCE;
    }

    public void report() {
        if (reported) {
            return;
        }
        reported = true;
        LiveLog.log("live log report: no log server, logs stay on the device");
    }
}
