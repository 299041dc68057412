package com.syronix.player.callback;

/** One engine report handed on to the app's registry. */
public class CallbackData {
    public String type;
    public String data;
}
