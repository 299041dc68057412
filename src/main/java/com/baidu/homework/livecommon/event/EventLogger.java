package com.baidu.homework.livecommon.event;

import com.baidu.homework.common.stat.EventTracker;

/** Logs a named event with key, value pairs to the stat tracker. */
public class EventLogger {

    public static void log(String event, String[] params) {
        EventTracker.track(event, params);
    }
}
