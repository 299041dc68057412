/*
 * Declares one method that reports a search failure as an integer code.
 */
package com.syronix.airclass.deviceconfig.ble.callback;

public interface SearchErrorCallback {

    void onSearchError(int errorCode);

}
