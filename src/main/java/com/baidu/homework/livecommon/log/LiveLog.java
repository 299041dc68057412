package com.baidu.homework.livecommon.log;

import android.util.Log;

/** One-line log of the live module. */
public class LiveLog {

    public static void log(String msg) {
        Log.i("LiveLog", msg);
    }
}
