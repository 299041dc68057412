package com.syronix.arc.log;

import android.util.Log;

/** Debug lines of the Arc log. */
public class ArcDebugLog {
    public static void e(String tag, String msg) {
        Log.e("ArcDebug", tag + ": " + msg);
    }
}
