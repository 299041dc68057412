package com.baidu.homework.livecommon.event;

/** The live module's log events. */
public class LogEvents {
    public static final LogEvent PLAYBACK_ENTER = new LogEvent("进入回放", "PLAYBACK_ENTER");
}
