package com.baidu.homework.common.d;

import com.baidu.homework.common.stat.EventTracker;

/** nlog: sends a named state with its key, value pairs to the app's statistics. */
public class d_2 {
    public static void a(String name, String... params) {
        EventTracker.track(name, params);
    }
}
