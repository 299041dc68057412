package com.baidu.homework.common.d;

import com.baidu.homework.common.stat.EventTracker;

/** nlog: sends a named state with its key, value pairs to the app's statistics. */
public class NlogStat {
    public static void track(String name, String... params) {
        EventTracker.track(name, params);
    }
}
