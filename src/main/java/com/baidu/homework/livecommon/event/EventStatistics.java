package com.baidu.homework.livecommon.event;

import com.baidu.homework.common.stat.EventTracker;

/** Named statistics with key, value pairs. */
public class EventStatistics {

    public static void track(String event, String[] params) {
        EventTracker.track(event, params);
    }

    /** Reports the event under its id; params are key, value pairs. */
    public static void report(StatisticsEvent event, String... params) {
        track(event.id, params);
    }
}
