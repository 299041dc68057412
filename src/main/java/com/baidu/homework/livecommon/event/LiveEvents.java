package com.baidu.homework.livecommon.event;

/** Names of the live module's failure statistics (LiveStat). */
public class LiveEvents {
    /** the RTC engine could not start the audio recording */
    public static final String MEDIA_RECORD_START_ERROR = "MEDIA_RECORD_START_ERROR";
}
