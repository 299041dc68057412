/*
 * Base for the per-video fragments of a PlayActivity. onCreate reads the video from the arguments.
 * onViewCreated asks the subclass for a player, puts the player's view into the root
 * PlayerSurfaceStatusLayout and starts it at the video's currentTime. playerListener reports
 * position, completion and errors to the activity. onPause and onResume pause and resume around
 * the page's lifecycle.
 */
package com.syronix.airclass.live.playback.pureplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.baidu.homework.videoplay.core.model.VideoInfo;
import com.dradenor.streamplayer.StreamPlayer;
import com.syronix.airclass.live.playback.widget.PlayerSurfaceStatusLayout;
import com.syronix.player.core.PlayerListener;

/**
 * A player for one video (INPUT_VIDEO_INFO) in a PlayActivity: it plays from the video's resume
 * position (paused when its playStatus says so, through the player's config) and keeps the page
 * told of its position and state.
 */
public abstract class PlayBaseFragment extends Fragment {
    protected VideoInfo videoInfo;
    protected StreamPlayer player;
    /**
     * Records in onPause whether the player was playing, so onResume resumes only a player that
     * onPause paused, not one that was already stopped.
     */
    private boolean pausedPlaying;

    protected final PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onFirstVideoOrAudio() {
            page().hideStatus();
            onPlayerPrepared();
        }

        @Override
        public void onTimeUpdate(long currentTime, boolean isFirstFrame) {
            // The flag passed is true here and in onPause, and false only on completion.
            page().setPlaybackState((int) currentTime, true);
        }

        @Override
        public void onCompleted() {
            // On completion the position is read from the player itself rather than taken from the
            // last tick.
            page().setPlaybackState(player.getCurrentPosition(), false);
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            page().showError();
        }
    };

    public abstract int getFragmentLayoutId();

    public abstract StreamPlayer createPlayer();

    public abstract void onSurfaceStatusChanged(PlayerSurfaceStatusLayout.SurfaceStatus status);

    public abstract void onRelease();

    public abstract void onPlayerPrepared();

    private PlayActivity page() {
        // requireActivity throws when the fragment is detached, and the cast throws when the host
        // is not a PlayActivity.
        return (PlayActivity) requireActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments; requireArguments throws without them, and a
        // missing key leaves videoInfo null for onViewCreated.
        videoInfo = (VideoInfo) requireArguments().getSerializable("INPUT_VIDEO_INFO");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getFragmentLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        player = createPlayer();
        // The layout's root view must be a PlayerSurfaceStatusLayout, or this cast throws.
        PlayerSurfaceStatusLayout surfaceLayout = (PlayerSurfaceStatusLayout) view;
        surfaceLayout.setSurfaceStatusListener(this::onSurfaceStatusChanged);
        surfaceLayout.setSurface(player.getView());
        player.play(videoInfo.playUrl, videoInfo.currentTime);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is reported before the pause, so the page holds the point where playback
        // stopped.
        pausedPlaying = player.isPlaying();
        if (pausedPlaying) {
            page().setPlaybackState(player.getCurrentPosition(), true);
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pausedPlaying) {
            player.resume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Subclass cleanup runs first, while the player has not yet been released.
        onRelease();
        player.release();
    }
}
