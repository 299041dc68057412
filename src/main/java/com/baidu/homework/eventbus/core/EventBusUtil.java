package com.baidu.homework.eventbus.core;

/** Posts bus events by type. */
public class EventBusUtil {
    public static void post(int type) {
        EventBus.post(type);
    }
}
