package com.syronix.player.rtc.model;

/** Sound level of one remote stream. */
public class SoundLevelInfo {
    public String streamId;
    public float soundLevel;
}
