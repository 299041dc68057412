package com.baidu.homework.livecommon.event;

import com.baidu.homework.common.stat.EventTracker;

import java.util.HashMap;
import java.util.Map;

/** Named statistics with key, value pairs. */
public class EventStatistics {
    /** The group of parameters every event of the open room carries. */
    public static final String COMMON = "common";
    /** The report type of plain events. */
    public static final int DEFAULT = 0;
    /** The group of parameters every event of the device pages carries. */
    public static final String params = "params";
    /** The report type of an ordinary event (StatisticsEvent.type). */
    public static final int DEFAULT_TYPE = 0;
    private static final Map<String, Map<String, String>> PARAMS = new HashMap<>();
    private static final Map<String, String> EXTRA = new HashMap<>();

    public static synchronized void putParam(String group, String key, String value) {
        PARAMS.computeIfAbsent(group, g -> new HashMap<>()).put(key, value);
    }

    public static synchronized void putExtraParam(String key, String value) {
        EXTRA.put(key, value);
    }

    public static synchronized Map<String, String> getParams(String group) {
        Map<String, String> params = new HashMap<>(EXTRA);
        Map<String, String> groupParams = PARAMS.get(group);
        if (groupParams != null) params.putAll(groupParams);
        return params;
    }

    public static synchronized void clearParams(String group) {
        PARAMS.remove(group);
    }

    public static synchronized void clearAll() {
        PARAMS.clear();
        EXTRA.clear();
    }

    public static void track(String event, String[] params) {
        EventTracker.track(event, params);
    }

    /** Reports the event under its id; params are key, value pairs. */
    public static void report(StatisticsEvent event, String... params) {
        track(event.id, params);
    }

    public static void reportEvent(StatisticsEvent event) {
        report(event);
    }

    public static void reportEventWithParams(StatisticsEvent event, String[] params) {
        report(event, params);
    }

    public static void report(String event, String[] params) {
        EventTracker.track(event, params);
    }

    public static void onEvent(String event, String[] params) {
        report(event, params);
    }
}
