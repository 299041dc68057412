package com.baidu.homework.livecommon.event;

/** A log event: a stat event reported under its id (the id names what happened). */
public class LogEvent extends StatisticsEvent {
    public LogEvent(String name, String id) {
        super(name, id);
    }
}
