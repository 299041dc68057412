package com.baidu.homework.livecommon.event;

import com.baidu.homework.common.stat.EventTracker;

/** Named statistics with key, value pairs. */
public class EventStatistics {

    public static void track(String event, String[] params) {
        EventTracker.track(event, params);
    }

    /** Reports the event with key, value pairs. */
    public static void report(LogEvent event, String... params) {
        String name = event.group == null || event.group.isEmpty() ? event.name : event.group + "/" + event.name;
        track(name, params);
    }
}
