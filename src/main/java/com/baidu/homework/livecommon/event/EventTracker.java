package com.baidu.homework.livecommon.event;

/** Live-module stat events: a name, four fields and optional key, value pairs. */
public class EventTracker {

    public static void track(String event, String f1, String f2, String f3, String f4, String... params) {
        String[] all = new String[8 + params.length];
        String[] fields = {"f1", f1, "f2", f2, "f3", f3, "f4", f4};
        System.arraycopy(fields, 0, all, 0, 8);
        System.arraycopy(params, 0, all, 8, params.length);
        com.baidu.homework.common.stat.EventTracker.track(event, all);
    }
}
