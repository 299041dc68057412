package com.syronix.player.rtc;

import com.syronix.player.rtc.model.SoundLevelInfo;

/** Audio recording (evaluation) and sound level events of the RTC engine. */
public interface RtcAudioListener {
    void onStartSucess();

    void onStartError(String errorMsg);

    void onSelfSoundLevel(String streamId, float level);

    void onOthersSoundLevel(SoundLevelInfo[] soundLevelInfos);

    void onAudioRecordCallback(byte[] audioRecord, int bits, int sampleRate, int channel, int frameNum, String streamId);
}
