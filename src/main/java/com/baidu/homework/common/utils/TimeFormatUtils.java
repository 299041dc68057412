package com.baidu.homework.common.utils;

/** Time text helpers. */
public class TimeFormatUtils {
    /** Two digits at least: 5 gives "05". */
    public static String pad(int value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }
}
