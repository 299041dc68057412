/*
 * Fans RTC audio callbacks out to every registered RtcAudioListener, so the audio engine needs
 * only one listener while many parts listen. Each callback goes to the listeners in registration
 * order; a start failure is also reported to statistics, and release drops all listeners.
 */
package com.dradenor.yike.mvp.video.monitor;

import com.baidu.homework.livecommon.event.LiveEvents;
import com.baidu.homework.livecommon.stat.LiveStat;
import com.syronix.player.rtc.RtcAudioListener;
import com.syronix.player.rtc.model.SoundLevelInfo;

import java.util.ArrayList;
import java.util.List;

public class AudioRecordListenerAdapter implements RtcAudioListener, Adapter {

    private List<RtcAudioListener> recordListeners = new ArrayList<>();

    @Override
    public Adapter register(Object listener) {
        // The Object overloads cast to RtcAudioListener, so any other type throws
        // ClassCastException.
        return register((RtcAudioListener) listener);
    }

    @Override
    public Adapter unregister(Object listener) {
        return unregister((RtcAudioListener) listener);
    }

    public AudioRecordListenerAdapter register(RtcAudioListener listener) {
        // contains uses equals, so a listener already present is not added twice and gets each
        // callback once.
        if(!recordListeners.contains(listener)) {
            recordListeners.add(listener);
        }
        return this;
    }

    public AudioRecordListenerAdapter unregister(RtcAudioListener listener) {
        recordListeners.remove(listener);
        return this;
    }

    @Override
    public AudioRecordListenerAdapter release() {
        recordListeners.clear();
        return this;
    }

    @Override
    public void onStartSucess() {
        // Listeners must not register or unregister inside a callback, since changing the
        // ArrayList during the for-each throws ConcurrentModificationException.
        for(RtcAudioListener listener : recordListeners) {
            listener.onStartSucess();
        }
    }

    @Override
    public void onStartError(String msg) {
        for(RtcAudioListener listener : recordListeners) {
            listener.onStartError(msg);
        }

        // Reported once per failure, after every listener is told, with code -1 and the error
        // text.
        LiveStat.report(LiveEvents.MEDIA_RECORD_START_ERROR, msg,
                "code", "-1",
                "msg", "流媒体开始录音失败");
    }

    @Override
    public void onAudioRecordCallback(byte[] data, int size, int rate, int channel, int bytesPerSample, String ssrc) {
        // All listeners get the same array, so a change made by one is seen by those after it.
        for(RtcAudioListener listener : recordListeners) {
            listener.onAudioRecordCallback(data, size, rate, channel, bytesPerSample, ssrc);
        }
    }

    @Override
    public void onSelfSoundLevel(String streamName, float level) {
        for(RtcAudioListener listener : recordListeners) {
            listener.onSelfSoundLevel(streamName, level);
        }
    }

    @Override
    public void onOthersSoundLevel(SoundLevelInfo[] levels) {
        for(RtcAudioListener listener : recordListeners) {
            listener.onOthersSoundLevel(levels);
        }
    }
}
