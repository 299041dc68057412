package com.baidu.homework.livecommon.event;

/** Names of statistics events. */
public class EventNames {
    public static final String MMKV_SIZE = "MMKV_SIZE";
}
