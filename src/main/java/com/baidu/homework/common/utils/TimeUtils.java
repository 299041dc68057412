package com.baidu.homework.common.utils;

/** The app's clock. */
public class TimeUtils {
    /** Now, in ms since the epoch. */
    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
