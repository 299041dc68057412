package com.syronix.airclass.live.stat;

import com.baidu.homework.common.stat.EventTracker;

import java.util.Map;

/** Live-room quality stats. */
public class LiveStatHelper {

    public static class LiveStatReporter {
        /** Reports a quality event (type 2: poor network) of the live room, with its extra values and message. */
        public static void report(long liveId, int type, Map<String, String> extra, String msg) {
            EventTracker.track("LIVE_STAT", new String[]{"liveId", String.valueOf(liveId), "type",
                    String.valueOf(type), "extra", String.valueOf(extra), "msg", msg});
        }
    }
}
