package com.baidu.homework.livecommon.baseroom.util;

import com.baidu.homework.common.utils.TimeUtils;

/**
 * Repeat guards of the enter-room flow: each answers true when it was already passed less than
 * a second ago, so a second tap or callback in that time is dropped.
 */
public class EnterRepeatGuard {
    private static final long INTERVAL = 1000;
    private static final long[] LAST = new long[3];

    public static boolean isDispatchRepeated() {
        return repeated(0);
    }

    public static boolean isLocalSignalRepeated() {
        return repeated(1);
    }

    public static boolean isSignalRecoverRepeated() {
        return repeated(2);
    }

    private static synchronized boolean repeated(int guard) {
        long now = TimeUtils.getCurrentTime();
        if (LAST[guard] > 0 && now - LAST[guard] < INTERVAL) {
            return true;
        }
        LAST[guard] = now;
        return false;
    }
}
