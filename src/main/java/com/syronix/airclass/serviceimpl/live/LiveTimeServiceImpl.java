package com.syronix.airclass.serviceimpl.live;

import com.baidu.homework.common.stat.EventTracker;
import com.baidu.homework.common.utils.TimeUtils;
import com.syronix.airclass.services.in.ILiveTimeService;

/** The time spent in class: each room entry is counted, with the time it began. */
public class LiveTimeServiceImpl implements ILiveTimeService {
    public static final String ENTER_CLASS = "LIVE_ENTER_CLASS";
    private long enterTime;

    @Override
    public synchronized void onEnterClass() {
        enterTime = TimeUtils.getCurrentTime();
        EventTracker.track(ENTER_CLASS, new String[]{"time", String.valueOf(enterTime)});
    }
}
