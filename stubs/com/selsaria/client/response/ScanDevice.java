/* Stand-in for the board client library: one network of the board's Wi-Fi scan. */
package com.selsaria.client.response;

public class ScanDevice {
    private final String ssid;
    private final int rssi;
    private final String auth;

    public ScanDevice(String ssid, int rssi, String auth) {
        this.ssid = ssid;
        this.rssi = rssi;
        this.auth = auth;
    }

    public String getSsid() {
        return ssid;
    }

    public String getName() {
        return ssid;
    }

    public int getRssi() {
        return rssi;
    }

    public String getAuth() {
        return auth;
    }

    @Override
    public String toString() {
        return ssid + "(" + rssi + "," + auth + ")";
    }
}
