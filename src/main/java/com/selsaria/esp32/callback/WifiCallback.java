package com.selsaria.esp32.callback;

/** The board's report on the network it was given: a code and the SSID. */
public interface WifiCallback {
    void onNetworkError(int errCode, String errStr);
}
