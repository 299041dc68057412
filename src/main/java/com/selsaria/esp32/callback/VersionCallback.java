package com.selsaria.esp32.callback;

import com.selsaria.client.response.DeviceVersion;

/** The board's protocol version. */
public interface VersionCallback {
    void onSdkVersion(DeviceVersion version);
}
