package com.selsaria.esp32.callback;

import com.selsaria.client.response.ScanDevice;

import java.util.List;

/** The networks that the board found in one Wi-Fi scan. */
public interface ScanResultCallback {
    void onWifiScanResult(List<ScanDevice> list);
}
