package com.baidu.homework.common.events;

import com.baidu.homework.eventbus.core.EventBus;

/** Named app events, handed to EventBus subscribers that take a String. */
public class EventDispatcher {

    public static void dispatch(String event) {
        EventBus.post(event);
    }
}
