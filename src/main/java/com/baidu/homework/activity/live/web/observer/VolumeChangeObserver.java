package com.baidu.homework.activity.live.web.observer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

/** Follows the music volume while started; the volume keys change it through adjustVolume. */
public class VolumeChangeObserver {
    public interface Listener {
        void onVolumeChanged(int volume);
    }

    private final AudioManager audioManager;
    private Listener listener;
    private boolean active;

    public VolumeChangeObserver(Activity activity) {
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        active = true;
    }

    public void stop() {
        active = false;
    }

    public boolean isActive() {
        return active;
    }

    /** A volume key: one step up or down; the listener hears the new volume. */
    public void adjustVolume(int keyCode) {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, keyCode == KeyEvent.KEYCODE_VOLUME_UP
                ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
        if (active && listener != null) {
            listener.onVolumeChanged(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }
}
