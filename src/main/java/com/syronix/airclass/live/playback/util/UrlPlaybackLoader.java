/*
 * Hands a replay address straight to PlaybackBaseActivity.play. With no address, it reports
 * ERROR_NO_URL to the given listener and plays nothing, so a listener such as the page's
 * playListener shows the error cover.
 */
package com.syronix.airclass.live.playback.util;

import android.text.TextUtils;

import com.baidu.homework.livecommon.model.PlayInfo;
import com.syronix.airclass.live.playback.base.PlaybackBaseActivity;
import com.syronix.player.core.PlayerListener;

/** Plays a replay given by its address (PlayInfo) in its page's player. */
public class UrlPlaybackLoader {
    public static final int ERROR_NO_URL = -1;

    private final PlaybackBaseActivity activity;
    private final PlayInfo playInfo;

    public UrlPlaybackLoader(PlaybackBaseActivity activity, PlayInfo playInfo) {
        this.activity = activity;
        this.playInfo = playInfo;
    }

    public void load(PlayerListener listener) {
        // TextUtils.isEmpty treats both a null and an empty address as missing.
        if (TextUtils.isEmpty(playInfo.playUrl)) {
            listener.onError(ERROR_NO_URL, "no address to play");
            return;
        }
        activity.play(playInfo.playUrl, listener);
    }
}
