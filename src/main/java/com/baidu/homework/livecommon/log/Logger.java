package com.baidu.homework.livecommon.log;

import java.util.Arrays;

/** Log of the live module, by tag. */
public class Logger {
    public static void log(String tag, Object[] values) {
        android.util.Log.i(tag, Arrays.toString(values));
    }
}
