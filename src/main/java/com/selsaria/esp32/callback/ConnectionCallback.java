package com.selsaria.esp32.callback;

import android.bluetooth.BluetoothDevice;

/** The link to a board: connected, dropped, or failed with an error code. */
public interface ConnectionCallback {
    void onDeviceConnected(BluetoothDevice device);

    void onDeviceDisconnected(BluetoothDevice device);

    void onError(BluetoothDevice device, int errorCode);
}
