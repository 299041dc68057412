package com.baidu.homework.livecommon.event;

/** The live room's stat events. */
public class EventTypes {
    public static final EventEventType FINISH_HOMEWORK = new EventEventType("下课作业提醒", "FINISH_HOMEWORK");
}
