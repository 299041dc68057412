/*
 * Plays a raw sound resource through one MediaPlayer at a time. start releases any earlier player,
 * loads the clip and prepares it in the background, then plays it once ready. stop releases the
 * player.
 */
package com.syronix.airclass.widget.guide.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.baidu.homework.livecommon.log.LiveLog;

/**
 * Plays a guide's voice clip from a raw resource.
 */
public class GuideAnimation {
    private final Context context;
    private final int rawId;
    private MediaPlayer.OnPreparedListener onPrepared;
    private MediaPlayer player;

    public GuideAnimation(Context context, int rawId) {
        this.context = context;
        this.rawId = rawId;
    }

    /** Called once the clip is ready, just before it plays. */
    public void setOnPrepared(MediaPlayer.OnPreparedListener onPrepared) {
        this.onPrepared = onPrepared;
    }

    public void start() {
        // Releases any earlier player first, so only one clip plays at a time.
        stop();
        player = new MediaPlayer();
        // The file descriptor is closed when the try block ends, which is after setDataSource has
        // run.
        try (AssetFileDescriptor fd = context.getResources().openRawResourceFd(rawId)) {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The caller's listener runs before playback begins.
                    if (onPrepared != null) {
                        onPrepared.onPrepared(mp);
                    }
                    mp.start();
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            LiveLog.log("guide clip cannot play: " + e);
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            // Clearing the field makes a second stop do nothing.
            player = null;
        }
    }
}
