/*
 * Keeps one tracker per name in a shared map and sends key/value pairs to EventTracker under that
 * name. count() keeps a running tally per key inside the tracker and reports the new total each
 * time.
 */
package com.dradenor.nlog.statistics;

import com.baidu.homework.common.stat.EventTracker;

import java.util.HashMap;
import java.util.Map;

/** A named tracker that reports put values and counts through EventTracker. */
public class StatTracker {
    private static final Map<String, StatTracker> TRACKERS = new HashMap<>();
    private final String name;
    private final Map<String, Integer> counts = new HashMap<>();

    private StatTracker(String name) {
        this.name = name;
    }

    /**
     * Synchronized so that two threads asking for the same new name get one instance.
     */
    public static synchronized StatTracker getTracker(String name) {
        StatTracker tracker = TRACKERS.get(name);
        if (tracker == null) {
            tracker = new StatTracker(name);
            TRACKERS.put(name, tracker);
        }
        return tracker;
    }

    public StatTracker put(String key, Object value) {
        EventTracker.track(name, new String[]{key, String.valueOf(value)});
        return this;
    }

    public synchronized StatTracker count(String key) {
        Integer n = counts.get(key);
        counts.put(key, n == null ? 1 : n + 1);
        // Reports the total after the increment, so the third count("x") sends "3".
        EventTracker.track(name, new String[]{key, String.valueOf(counts.get(key))});
        return this;
    }
}
