/*
 * Base for replay pages. A subclass fills the lesson fields in parseIntent and then loads; loading
 * ends in play, either from loadListener.onLoaded or through a caller such as UrlPlaybackLoader.
 * play builds a fresh player on the same playerView on each call and carries the position over.
 * playListener keeps that position current and drives the status cover. onPause, onResume and
 * onDestroy pause, resume or release the current player.
 */
package com.syronix.airclass.live.playback.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.room.RoomCommonInfoProvider;
import com.baidu.homework.livecommon.callback.VideoLoadCallback;
import com.baidu.homework.livecommon.replay.PlaybackLoader;
import com.baidu.homework.livecommon.util.ToastUtils2;
import com.baidu.homework.videoplay.core.model.PlayInfo;
import com.baidu.homework.videoplay.core.model.VideoInfo;
import com.syronix.airclass.lib_teaching_ui.R;
import com.syronix.airclass.live.playback.widget.PlayerStatusLayout;
import com.syronix.common.logger.Logger;
import com.syronix.player.config.VideoConfig;
import com.syronix.player.core.PlayerListener;
import com.syronix.player.core.PlayerManager;
import com.syronix.player.core.VideoPlayer;
import com.syronix.player.render.UnionPlayerView;

/**
 * A replay page: reads its lesson from the intent (parseIntent), shows the player with its
 * loading and error cover, plays what its loader finds from curPos (seconds) and keeps the
 * position the player reports. A retry on the cover calls reload.
 */
public abstract class PlaybackBaseActivity extends LiveBaseActivity implements RoomCommonInfoProvider {
    /** The replay's player and its last reported position, in seconds. */
    public static class PlaybackPlayer {
        public final VideoPlayer videoPlayer;
        /**
         * Written by playListener.onTimeUpdate and read by the next play call as its start
         * position, so a reload resumes where playback stopped rather than at curPos.
         */
        public int currentPosition;

        PlaybackPlayer(VideoPlayer videoPlayer, int currentPosition) {
            this.videoPlayer = videoPlayer;
            this.currentPosition = currentPosition;
        }
    }

    public final Logger log = new Logger("playback", true);
    public PlaybackPlayer player;
    public long courseId;
    public long lessonId;
    public String liveRoomId;
    public int roomMode;
    /**
     * Start position for the first play only; once a player exists, play takes the player's
     * currentPosition instead.
     */
    public int curPos;
    public int teachingType;
    public int playType;
    protected FrameLayout playerContainer;
    protected UnionPlayerView playerView;
    protected PlayerStatusLayout statusLayout;
    protected PlaybackLoader playbackLoader;

    /** Plays what the loader found, or shows its failure. */
    protected final VideoLoadCallback loadListener = new VideoLoadCallback() {
        @Override
        public void onLoaded(PlayInfo info, VideoInfo data) {
            // Passes playListener itself, which play notices so that it registers the listener
            // once rather than twice.
            play(data.playUrl, playListener);
        }

        @Override
        public void onError(String sid, String tag, String message) {
            // After the toast, the error cover's retry button leads to reload through the click
            // listener set in onCreate.
            ToastUtils2.showToast(message);
            statusLayout.showPlayStatus(PlayerStatusLayout.PlayStatus.STATUS_ERROR);
        }
    };

    /** Follows the player: the cover while it loads or fails, and its position. */
    protected final PlayerListener playListener = new PlayerListener() {
        @Override
        public void onFirstVideoOrAudio() {
            statusLayout.showPlayStatus(PlayerStatusLayout.PlayStatus.STATUS_HIDE);
        }

        @Override
        public void onBufferStart() {
            statusLayout.showPlayStatus(PlayerStatusLayout.PlayStatus.STATUS_LOADING);
        }

        @Override
        public void onBufferEnd() {
            statusLayout.showPlayStatus(PlayerStatusLayout.PlayStatus.STATUS_HIDE);
        }

        @Override
        public void onTimeUpdate(long currentTime, boolean isFirstFrame) {
            // play replaces player before the new player starts, so the new player's updates land
            // on the new holder.
            if (player != null) {
                player.currentPosition = (int) currentTime;
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            log.e("play error " + errorCode + " " + errorMsg);
            statusLayout.showPlayStatus(PlayerStatusLayout.PlayStatus.STATUS_ERROR);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // parseIntent runs before setContentView, while the view fields are still null, so it can
        // only read the intent.
        parseIntent(getIntent());
        setContentView(R.layout.live_playback_activity, true);
        playerContainer = findViewById(R.id.fl_playback_fragment_container);
        statusLayout = findViewById(R.id.ss_playback_main_status);
        // Made in code and added to the container; every player that play creates renders into
        // this one view.
        playerView = new UnionPlayerView(this);
        playerContainer.addView(playerView);
        // Retry puts the cover back to loading before asking the subclass to reload; no status
        // listener is passed.
        statusLayout.setListener(v -> {
            statusLayout.showPlayStatus(PlayerStatusLayout.PlayStatus.STATUS_LOADING);
            reload();
        }, null);
        // The page opens under the loading cover, which stays until the first frame, a buffer end
        // or an error changes it.
        statusLayout.showPlayStatus(PlayerStatusLayout.PlayStatus.STATUS_LOADING);
    }

    /** Reads the lesson and the start position from the page's intent. */
    public abstract void parseIntent(Intent intent);

    /** Loads the replay again, after a failure. */
    public abstract void reload();

    /** Plays url in the page's player from the last position, telling listener. */
    public void play(String url, PlayerListener listener) {
        // Example: with curPos 30 and no player yet, from is 30. After the player has reported 95,
        // the next play starts at 95 and releases the old player first.
        int from = player != null ? player.currentPosition : curPos;
        if (player != null) {
            player.videoPlayer.release();
        }
        // The old player was released above, so only the new one renders into playerView.
        VideoPlayer videoPlayer = PlayerManager.getInstance().createPlayer(playerView, null);
        player = new PlaybackPlayer(videoPlayer, from);
        // When the caller's listener is not playListener, both are added, so the cover and the
        // stored position keep updating alongside the caller's listener.
        if (listener != playListener) {
            videoPlayer.addListener(playListener);
        }
        videoPlayer.addListener(listener);
        videoPlayer.prepare(new VideoConfig.VideoConfigBuilder(url).setStartPos(from).build());
    }

    /** Asks whether the lesson is learned; confirm runs on "完成学习". */
    public void showFinishClassDialog(View.OnClickListener confirm) {
        // The confirm listener receives a null View, so it must not rely on its argument.
        new AlertDialog.Builder(this)
                .setTitle("结束学习")
                .setMessage("这节课的回放看完了吗？")
                .setNegativeButton("继续学习", null)
                .setPositiveButton("完成学习", (dialog, which) -> confirm.onClick(null))
                .show();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Pause and resume act on the current player only; before the first play there is
            // nothing to pause or resume.
            player.videoPlayer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.videoPlayer.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is not cleared after release, so player still refers to the released player.
        if (player != null) {
            player.videoPlayer.release();
        }
    }
}
