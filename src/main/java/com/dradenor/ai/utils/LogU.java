/*
 * Forwards debug and error messages to Android's Log under the caller's tag, through one shared
 * instance.
 */
package com.dradenor.ai.utils;

import android.util.Log;

/** The AI module's log. */
public class LogU {
    public static final LogU L = new LogU();

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
