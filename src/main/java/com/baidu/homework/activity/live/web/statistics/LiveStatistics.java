/*
 * Keeps a start time per page id in one shared instance. reportStart sets it, calling it again
 * restarts that page's clock, and every report attaches the time since the start.
 */
package com.baidu.homework.activity.live.web.statistics;

import android.os.SystemClock;

import com.baidu.homework.livecommon.event.EventStatistics;
import com.baidu.homework.livecommon.event.LogEvent;

import java.util.HashMap;
import java.util.Map;

/** Times each live page's load, from its start, and logs each step with the time since. */
public class LiveStatistics {
    public static final LiveStatistics instance = new LiveStatistics();
    private final Map<String, Long> starts = new HashMap<>();

    /** Forgets the pages of earlier screens. */
    public void init() {
        starts.clear();
    }

    public void reportStart(String pageId) {
        starts.put(pageId, SystemClock.elapsedRealtime());
        report(pageId, "start");
    }

    public void reportPageStart(String pageId) {
        report(pageId, "pageStart");
    }

    public void reportPageFinish(String pageId) {
        report(pageId, "pageFinish");
    }

    public void reportComplete(String pageId) {
        report(pageId, "complete");
    }

    public void reportError(String pageId, String code) {
        report(pageId, "error", "code", code);
    }

    public void reportFail(String pageId, String code) {
        report(pageId, "fail", "code", code);
    }

    private void report(String pageId, String step, String... extra) {
        Long start = starts.get(pageId);
        // The first four entries are fixed key and value pairs, then the extras follow:
        // reportError yields pageId, id, cost, the time, code, the code.
        String[] params = new String[4 + extra.length];
        params[0] = "pageId";
        params[1] = pageId;
        params[2] = "cost";
        // elapsedRealtime is unaffected by wall-clock changes. A page with no start, never started
        // or cleared by init, gives -1. Example: start at 1000 ms and finish at 1450 ms gives
        // "450".
        params[3] = String.valueOf(start == null ? -1 : SystemClock.elapsedRealtime() - start);
        System.arraycopy(extra, 0, params, 4, extra.length);
        EventStatistics.report(new LogEvent("LiveHybrid", step), params);
    }
}
