package com.baidu.homework.livecommon.event;

/** A named stat event: its title, its id and its report type. */
public class StatisticsEvent {
    public final String name;
    public final String id;
    public final int type;

    public StatisticsEvent(String name, String id) {
        this(name, id, 0);
    }

    public StatisticsEvent(String name, String id, int type) {
        this.name = name;
        this.id = id;
        this.type = type;
    }
}
