package com.baidu.homework.common.d;

import com.baidu.homework.common.stat.EventTracker;

/** Short stat-event call. */
public class a_2 {

    public static void a(String event) {
        EventTracker.track(event);
    }
}
