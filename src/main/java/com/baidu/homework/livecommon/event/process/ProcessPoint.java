package com.baidu.homework.livecommon.event.process;

/** Points of the enter-room process that are reported. */
public enum ProcessPoint {
    FIRST_FRAME
}
