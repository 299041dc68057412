package com.baidu.homework.livecommon.callback;

/** Hears how a voice test goes: begin, volume, end (0 or an error code). */
public interface VoiceTestCallback {

    void onBegin();

    void onUpdateVolume(int volume);

    void onEnd(int code);

    /** A stream session's recording stopped. */
    void onStop3Stream();
}
