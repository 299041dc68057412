/*
 * install() builds the player view and engine player once and then registers the service;
 * unInstall() unregisters and calls release(), which frees the player and removes the view. Every
 * playback call and getter checks the player first, so before install or after release they do
 * nothing or report 0 or false.
 */
package com.dradenor.yike.mvp.container.player;

import android.widget.FrameLayout;

import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.service.manager.ComponentServiceManager;
import com.baidu.homework.livecommon.baseroom.component.service.provider.ControllerProvider;
import com.syronix.player.config.VideoConfig;
import com.syronix.player.core.PlayerListener;
import com.syronix.player.core.PlayerManager;
import com.syronix.player.core.VideoPlayer;
import com.syronix.player.render.UnionPlayerView;

/**
 * The second player of a Unity lesson: install puts a player view into the given container and
 * registers the service; the video plays on the player engine, whose events go to the listener.
 * al is the view's alpha over the Unity scene.
 */
public class SecondPlayerService extends AbsComponentService implements ISecondPlayerService {
    private final FrameLayout container;
    private final PlayerListener listener;
    private UnionPlayerView playerView;
    private VideoPlayer player;

    public SecondPlayerService(ControllerProvider controllerProvider, long liveRoomId, long productId, long lessonId,
                               FrameLayout container, long[] arr, PlayerListener listener) {
        super(controllerProvider);
        this.container = container;
        this.listener = listener;
    }

    @Override
    public <C extends AbsComponentService> C install() {
        // A second install while a player exists only re-registers; after release the view and
        // player are made anew.
        if (player == null) {
            playerView = new UnionPlayerView(container.getContext());
            container.addView(playerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            player = PlayerManager.getInstance().createPlayer(playerView, null);
            player.addListener(listener);
        }
        return super.install();
    }

    public void unInstall() {
        ComponentServiceManager.getInstance().unregister(this);
        release();
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
            // The view is removed only when a player existed, since install() sets both together.
            container.removeView(playerView);
        }
        // Both are cleared so that the null check in install() rebuilds them on the next install.
        player = null;
        playerView = null;
    }

    @Override
    public void startPlaySecondPlayer(String videoUrl, float al) {
        if (player == null) {
            return;
        }
        // al is applied as the view's alpha before each prepare, so every video can have its own
        // value.
        playerView.setAlpha(al);
        // The config asks for millisecond timing, matching the millisecond times of seek and the
        // getters.
        player.prepare(new VideoConfig.VideoConfigBuilder(videoUrl).setUseMillSecond(true).build());
    }

    @Override
    public void pauseSecondPlayer() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void resumeSecondPlayer() {
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public void seekSecondPlayer(long time) {
        if (player != null) {
            // The millisecond time is cast to int for the engine's seekTo.
            player.seekTo((int) time);
        }
    }

    @Override
    public long secondPlayerCurrentTime() {
        // 0 is returned both with no player and at the start of a video.
        return player == null ? 0L : player.getCurrentPosition();
    }

    @Override
    public long secondPlayerAllTime() {
        return player == null ? 0L : player.getDuration();
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }
}
