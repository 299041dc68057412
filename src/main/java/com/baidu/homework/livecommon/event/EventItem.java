package com.baidu.homework.livecommon.event;

/** A stat event of the device pages: its title, its id and its report type. */
public class EventItem extends StatisticsEvent {
    public EventItem(String name, String id, int type) {
        super(name, id, type);
    }
}
