package com.syronix.player.rtc.mic;

/** Result of a change of a user's microphone state. */
public interface MicStatusCallback {
    void onResult(String streamId, boolean mute, boolean success);
}
