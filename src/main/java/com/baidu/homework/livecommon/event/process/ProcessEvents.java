package com.baidu.homework.livecommon.event.process;

/** Names of the events of a room's entering process. */
public class ProcessEvents {
    /** the container runtime booted: duration (ms) since its init */
    public static final String BOOTSTRAP_DURATION = "process_bootstrap_duration";
    /** the page went to the background while the container runtime was still starting */
    public static final String INIT_QUIT_ON_PAUSE = "process_init_quit_on_pause";
}
