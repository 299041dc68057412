package com.baidu.homework.livecommon.event;

/** Names of logged events. */
public class EventIds {
    public static final String DISTANCE_DETECT = "DISTANCE_DETECT";
}
