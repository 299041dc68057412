package com.baidu.homework.activity.web.actions.audio;

import android.media.MediaPlayer;

import com.baidu.homework.base.Callback;

import java.util.ArrayList;
import java.util.List;

/** The audio a page or room plays; closeAll stops every sound, then tells the callback. */
public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private final List<MediaPlayer> players = new ArrayList<>();

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public synchronized void closeAll(Callback<Object> callback) {
        for (MediaPlayer player : players) {
            player.release();
        }
        players.clear();
        if (callback != null) {
            callback.callback(null);
        }
    }
}
