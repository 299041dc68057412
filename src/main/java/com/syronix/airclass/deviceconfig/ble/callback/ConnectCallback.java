/*
 * Declares how BleController reports a finished connection attempt or an integer failure code.
 */
package com.syronix.airclass.deviceconfig.ble.callback;

public interface ConnectCallback {

    void onConnected();

    void onError(int errorCode);
}
