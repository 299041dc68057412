package com.baidu.homework.activity.live.main.banner;

import android.os.Handler;
import android.os.Looper;

/**
 * Owns the timer that turns the home banners' pages.
 */
public final class LiveBannerManager {
    private static final Handler TURN_HANDLER = new Handler(Looper.getMainLooper());

    private LiveBannerManager() {
    }

    /** Stops every pending banner turn; called when the home page goes away. */
    public static void release() {
        TURN_HANDLER.removeCallbacksAndMessages(null);
    }
}
