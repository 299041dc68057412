package com.baidu.homework.livecommon.util;

import android.os.SystemClock;

/** Tells a repeated tap from a new one. */
public class ClickUtils {
    private static final long FAST_CLICK_MS = 500;
    private static long lastClickTime;

    /** True when the previous tap was less than 500 ms ago; a tap that is not fast is remembered. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now >= lastClickTime && now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
