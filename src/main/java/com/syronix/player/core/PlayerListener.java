package com.syronix.player.core;

import com.syronix.player.common.PlayerOperate;

/** Player events; every method is empty, so a listener overrides only what it needs. */
public abstract class PlayerListener {
    public void onPreOperate(PlayerOperate operate) {
    }

    public void onFirstVideoOrAudio() {
    }

    public void onBufferStart() {
    }

    public void onBufferEnd() {
    }

    /** @param currentTime position, in ms when the config uses millisecond precision, else in s */
    public void onTimeUpdate(long currentTime, boolean isFirstFrame) {
    }

    public void onSeekCompleted() {
    }

    public void onSignal(long pts, long dts, int offset) {
    }

    public void onCompleted() {
    }

    public void onError(int errorCode, String errorMsg) {
    }
}
