package com.selsaria.esp32.callback;

/** The board took the network and the token. */
public interface ResetCallback {
    void onNetworkSetSuccess();
}
