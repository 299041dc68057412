/*
 * Stand-in for the player SDK's process-wide mute state (the player engine is not rebuilt): the
 * room sets it off when it unmutes all audio after the teacher's branch card closes.
 */
package com.syronix.player.audio;

public class PlayerMuteState {
    private static final PlayerMuteState INSTANCE = new PlayerMuteState();
    private volatile boolean muted;

    public static PlayerMuteState getInstance() {
        return INSTANCE;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
