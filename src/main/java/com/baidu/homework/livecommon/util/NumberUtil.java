package com.baidu.homework.livecommon.util;

/** Numbers read from text. */
public class NumberUtil {
    /** The number, or 0 when the text is not one. */
    public static long toLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
