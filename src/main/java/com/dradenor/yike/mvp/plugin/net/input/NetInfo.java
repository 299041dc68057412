package com.dradenor.yike.mvp.plugin.net.input;

import android.app.Activity;

/** The room page and its poor-network settings: the loading overlay's interval (s) and count of poor readings. */
public class NetInfo {
    public Activity activity;
    public long showPoorNetTime;
    private final int poorNetCount;

    public NetInfo(Activity activity, long showPoorNetTime, int poorNetCount) {
        this.activity = activity;
        this.showPoorNetTime = showPoorNetTime;
        this.poorNetCount = poorNetCount;
    }

    public int getPoorNetCount() {
        return poorNetCount;
    }
}
