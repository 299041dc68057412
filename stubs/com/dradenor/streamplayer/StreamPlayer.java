/*
 * Stand-in for the stream player engine (not rebuilt): it plays nothing in its renderer view. It
 * runs the video player stand-in (com.syronix.player.core.VideoPlayer) over the clip of its
 * config and tells the listener what that reports; at the clip's end it stops and reports
 * completion.
 */
package com.dradenor.streamplayer;

import android.content.Context;
import android.view.View;

import com.syronix.player.config.VideoConfig;
import com.syronix.player.core.PlayerListener;
import com.syronix.player.core.PlayerManager;
import com.syronix.player.core.VideoPlayer;

import org.webrtc.SurfaceViewRenderer;

public class StreamPlayer {
    private final SurfaceViewRenderer renderView;
    private final StreamPlayerConfig config;
    private final VideoPlayer player;

    private StreamPlayer(SurfaceViewRenderer renderView, PlayerListener listener, StreamPlayerConfig config) {
        this.renderView = renderView;
        this.config = config;
        player = PlayerManager.getInstance().createPlayer(null, null);
        player.addListener(new PlayerListener() {
            @Override
            public void onTimeUpdate(long currentTime, boolean isFirstFrame) {
                if (config.clipEnd > 0 && currentTime >= config.clipEnd && player.isPlaying()) {
                    player.pause();
                    listener.onCompleted();
                }
            }
        });
        player.addListener(listener);
    }

    public static StreamPlayer GetInstance(Context context, PlayerListener listener, SurfaceViewRenderer renderView,
                                           StreamPlayerConfig config) {
        return new StreamPlayer(renderView, listener, config);
    }

    public View getView() {
        return renderView;
    }

    /** Opens url at startSeconds (within the clip); plays at once when the config says so. */
    public void play(String url, int startSeconds) {
        int from = (int) Math.max(startSeconds, config.clipStart);
        player.prepare(new VideoConfig.VideoConfigBuilder(url).setStartPos(from)
                .setScaleType(config.scaleType).setNeedPrepare(!config.autoPlay).build());
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /** Position in seconds. */
    public int getCurrentPosition() {
        return (int) (player.getCurrentPosition() / 1000);
    }

    public void release() {
        player.release();
    }
}
