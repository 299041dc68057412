/*
 * Logging for the Flutter module: info and error write straight to the Android log under the tag
 * "flutter", and LOGGER is a shared Logger for the same module name.
 */
package com.syronix.airclass.flutter.util;

import android.util.Log;

import com.syronix.common.logger.Logger;

/** Logger of the Flutter pages and engine. */
public class FlutterLog {
    private static final String MODULE = "flutter";
    public static final Logger LOGGER = new Logger(MODULE, true);

    public static void info(String tag, String msg) {
        Log.i(MODULE, tag + ": " + msg);
    }

    public static void error(String msg, Throwable e) {
        Log.e(MODULE, msg, e);
    }
}
