package com.selsaria.esp32;

import android.util.Log;

/** The log of one class of the board client. */
public class Logger {
    private final String tag;

    public Logger(Class<?> owner) {
        tag = owner.getSimpleName();
    }

    public void info(String msg) {
        Log.i(tag, msg);
    }

    public void error(String msg) {
        Log.e(tag, msg);
    }
}
