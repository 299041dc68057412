package com.baidu.homework.livecommon.event;

/** Names of the live room's events that are sent by name (see EventStatistics.report). */
public final class EventKeys {
    /** a brand ad was shown in the live room */
    public static final String AD_ENTER_LIVE = "AD_ENTER_LIVE";
    /** a brand ad was shown before class (preview) */
    public static final String AD_ENTER_PREVIEW = "AD_ENTER_PREVIEW";

    private EventKeys() {
    }
}
