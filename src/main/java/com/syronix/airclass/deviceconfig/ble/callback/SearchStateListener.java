/*
 * Declares one method called when a search finishes, carrying a boolean flag.
 */
package com.syronix.airclass.deviceconfig.ble.callback;

public interface SearchStateListener {

    void onFinished(boolean mCountDownTimer);
}
