package com.syronix.airclass.deviceconfig;

/**
 * The outcome of a device request: success, or the server's error number.
 */
public interface ConnectResultCallback {
    void onSuccess();

    void onFailed(int errNo);
}
