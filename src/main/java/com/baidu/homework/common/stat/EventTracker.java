package com.baidu.homework.common.stat;

import android.util.Log;

import java.util.Arrays;

/** Stat events; there is no stats server, so each event is written to the log. */
public class EventTracker {

    public static void track(String event) {
        track(event, new String[0]);
    }

    /** params are key, value pairs */
    public static void track(String event, String... params) {
        Log.i("Stat", event + (params == null || params.length == 0 ? "" : " " + Arrays.toString(params)));
    }

    /** Tracks the event in percent of the calls (100: every call). */
    public static void trackSampled(String event, int percent, String[] params) {
        if (Math.random() * 100 < percent) {
            track(event, params);
        }
    }

    public static void onEvent(String event, String[] params) {
        track(event, params);
    }

    public static void onEventValue(String event, String value) {
        track(event, new String[]{"value", value});
    }
}
