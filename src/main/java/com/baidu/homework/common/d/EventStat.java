/*
 * Forwards a single event name, with no parameters, to EventTracker.track.
 */
package com.baidu.homework.common.d;

import com.baidu.homework.common.stat.EventTracker;

/** Short stat-event call. */
public class EventStat {

    public static void track(String event) {
        EventTracker.track(event);
    }
}
