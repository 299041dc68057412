package com.baidu.homework.livecommon.event;

/** A stat event of the handwriting camera: its title and its id. */
public class StatEvent extends StatisticsEvent {

    public StatEvent(String name, String id) {
        super(name, id);
    }
}
