package com.baidu.homework.activity.live.web.observer;

/** Asks the live page to send the volume to its web page (type 1, data: the action_type) or to stop. */
public class VolumeEvent {
    public final int type;
    public final String data;

    public VolumeEvent(int type, String data) {
        this.type = type;
        this.data = data;
    }
}
