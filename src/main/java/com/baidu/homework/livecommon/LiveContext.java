package com.baidu.homework.livecommon;

/** Settings of the live module that the players share for this process. */
public class LiveContext {
    private static final LiveContext INSTANCE = new LiveContext();
    private long bitrate;

    public static LiveContext getInstance() {
        return INSTANCE;
    }

    /** The bitrate the player is asked for; 0 leaves it to the player. */
    public long getBitrate() {
        return bitrate;
    }
}
