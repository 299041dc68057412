package com.selsaria.esp32.callback;

import com.selsaria.client.response.DeviceStatus;

/** The board's Wi-Fi connection status. */
public interface StatusCallback {
    void onWifiStatus(DeviceStatus deviceStatus);
}
