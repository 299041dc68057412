package com.syronix.player.rtc.model;

/** Resolution asked for a pulled stream. */
public enum ResolutionType {
    RTC_SD,
    RTC_HD,
    RTC_FHD,
    RTC_AUTO
}
