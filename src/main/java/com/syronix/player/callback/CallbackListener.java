package com.syronix.player.callback;

/** Receives the engine's reports. */
public interface CallbackListener {
    void callBack(CallbackData callbackData);
}
