/*
 * Wraps android.util.Log for one module: the module name is the Log tag of every line, and the
 * enabled flag fixed at construction decides whether anything is written. The formatted methods
 * join tag, message and arguments into one message through format.
 */
package com.syronix.common.logger;

import android.util.Log;

/** A module logger over android.util.Log; a disabled logger writes nothing. */
public class Logger {
    private final String module;
    private final boolean enabled;

    public Logger(String module, boolean enabled) {
        this.module = module;
        this.enabled = enabled;
    }

    public void e(String msg) {
        if (enabled) Log.e(module, msg);
    }

    public void e(String tag, String msg, Object... args) {
        if (enabled) Log.e(module, format(tag, msg, args));
    }

    /** Logs the throwable's stack under tag. */
    public void e(String tag, Throwable throwable) {
        if (enabled) Log.e(module, tag, throwable);
    }

    public void d(String tag, String msg, Object... args) {
        if (enabled) Log.d(module, format(tag, msg, args));
    }

    public void v(String tag, String msg, Object... args) {
        if (enabled) Log.v(module, format(tag, msg, args));
    }

    public void i(String tag, String msg, Object... args) {
        if (enabled) Log.i(module, format(tag, msg, args));
    }

    public void w(String tag, String msg, Object... args) {
        if (enabled) Log.w(module, format(tag, msg, args));
    }

    /**
     * Builds "tag: msg" and then each argument after a space, so format("net", "done", 3, "ok")
     * gives "net: done 3 ok"; a null argument appears as "null".
     */
    private static String format(String tag, String msg, Object... args) {
        StringBuilder sb = new StringBuilder().append(tag).append(": ").append(msg);
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }
}
