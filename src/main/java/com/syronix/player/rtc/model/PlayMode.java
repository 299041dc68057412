package com.syronix.player.rtc.model;

/** How a stream is carried: low-latency live or meeting mode. */
public enum PlayMode {
    RTC_LIVE,
    RTC_MEETING
}
