package com.baidu.homework.livecommon.stat;

import com.baidu.homework.common.stat.EventTracker;

import java.util.Arrays;

/** A live-module failure statistic: the event, its error text and key, value pairs. */
public class LiveStat {
    public static void report(String event, String error, String... params) {
        String[] all = Arrays.copyOf(params, params.length + 2);
        all[params.length] = "error";
        all[params.length + 1] = String.valueOf(error);
        EventTracker.track(event, all);
    }
}
