package com.baidu.homework.livecommon.event;

/** Statistics events of the live room, by their keys. */
public enum LiveStatEvent {
    LABEL_TAG_CLICK("LIVE_LABEL_TAG_CLICK"),
    LABEL_LIST_CLICK("LIVE_LABEL_LIST_CLICK");

    public final String statKey;

    LiveStatEvent(String statKey) {
        this.statKey = statKey;
    }
}
