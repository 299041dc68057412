package com.baidu.homework.livecommon.event;

import com.baidu.homework.livecommon.event.process.ProcessPoint;

/** The live room's statistics: events with key, value pairs, and the enter-room process points. */
public class LiveStatistics {
    public static void send(String event, String[] params) {
        EventStatistics.report(event, params);
    }

    public static void sendProcess(ProcessPoint point) {
        EventStatistics.report("LIVE_PROCESS", new String[]{"point", point.name()});
    }
}
