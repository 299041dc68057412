package com.syronix.player.rtc;

import com.syronix.player.rtc.model.PlayMode;

/** Asked by the engine, after joining, how each remote stream is to be played. */
public interface RtcJoinCallback {
    default PlayMode transferMode(String streamId) {
        return PlayMode.RTC_MEETING;
    }
}
