/*
 * Sorts a page only by its class, so a null activity is neither kind, and a page that is a replay
 * never counts as live.
 */
package com.baidu.homework.router.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.livecommon.base.room.RoomCommonInfoProvider;
import com.syronix.airclass.live.playback.base.PlaybackBaseActivity;
import com.syronix.airclass.live.playback.pureplayer.PlayActivity;

/** Replays are the replay and player pages; live pages are the other room pages. */
@Route(path = "/teaching/uiService")
public class TeachingUIServiceImpl implements TeachingUIService {
    /**
     * Nothing to set up when ARouter creates this service.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public boolean isLiveActivity(Activity activity) {
        return activity instanceof RoomCommonInfoProvider && !isPlaybackActivity(activity);
    }

    @Override
    public boolean isPlaybackActivity(Activity activity) {
        return activity instanceof PlaybackBaseActivity || activity instanceof PlayActivity;
    }
}
