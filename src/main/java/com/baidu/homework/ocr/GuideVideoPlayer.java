/*
 * Wraps one MediaPlayer that init creates, set to loop; setSurface, setSource and play all need
 * init first, and after release only a new init makes them usable again.
 */
package com.baidu.homework.ocr;

import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

/** Plays the guide's sample video, looping, on a surface. */
public class GuideVideoPlayer {
    private MediaPlayer player;

    public void init() {
        player = new MediaPlayer();
        player.setLooping(true);
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    public void setSource(String url) throws IOException {
        player.setDataSource(url);
    }

    public void play() {
        player.setOnPreparedListener(MediaPlayer::start);
        // Preparation runs asynchronously, and start is called only from the prepared callback.
        player.prepareAsync();
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
