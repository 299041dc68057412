package com.selsaria.esp32.callback;

/** The board's timeout (isSuccess false) or retry (true) report with its state. */
public interface CtrlCallback {
    void onTimeoutState(int state, boolean isSuccess);
}
