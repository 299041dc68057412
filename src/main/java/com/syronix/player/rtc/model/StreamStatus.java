package com.syronix.player.rtc.model;

/** What the engine does with one stream. */
public class StreamStatus {
    public String streamId;
    public boolean pulling;
    public boolean audioMuted;
    public boolean videoMuted;
    public int volume;
}
