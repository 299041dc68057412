package com.baidu.homework.livecommon.event;

/** A stat event of the live room's events table (EventTypes). */
public class EventEventType extends StatisticsEvent {
    public EventEventType(String name, String id) {
        super(name, id);
    }
}
