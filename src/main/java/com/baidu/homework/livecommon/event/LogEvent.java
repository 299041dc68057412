package com.baidu.homework.livecommon.event;

/** A statistics event: its group and its name. */
public class LogEvent {
    public final String group;
    public final String name;

    public LogEvent(String group, String name) {
        this.group = group;
        this.name = name;
    }
}
