package com.syronix.airclass.live.plugin.lcs;

import java.util.List;

/** A receiver of the long connection's state and messages; each step does nothing by default. */
public abstract class BaseLcsListener {
    public void onStart() {
    }

    public void onError(String errorCode, int error, String msg, int duration) {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onMessage(List msgList) {
    }
}
