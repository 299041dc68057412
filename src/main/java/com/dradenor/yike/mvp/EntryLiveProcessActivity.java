package com.dradenor.yike.mvp;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/**
 * An entry step page of the live room (permission, sign-in, group, download): a landscape page
 * without a title bar, opened by MixPageDispatcher before the room.
 */
public class EntryLiveProcessActivity extends LiveBaseActivity {
    @Override
    public boolean setPageOrientation() {
        return false;
    }
}
