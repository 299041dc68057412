package com.baidu.homework.activity.live.web.provider;

import com.baidu.homework.livecommon.event.EventStatistics;
import com.baidu.homework.livecommon.event.LogEvent;
import com.syronix.page.provider.NlogProvider;

/** Logs a live page's events to the statistics log. */
public class LiveNlogProvider implements NlogProvider {
    @Override
    public void onPageEvent(String pageId, String event) {
        EventStatistics.report(new LogEvent("LiveHybrid", event), "pageId", pageId);
    }
}
