/* Stand-in for the board client library: the board's station status after a configure. */
package com.selsaria.client.response;

public class DeviceStatus {
    private final boolean connected;
    private final int errorCode;
    private final String ssid;

    public DeviceStatus(boolean connected, int errorCode, String ssid) {
        this.connected = connected;
        this.errorCode = errorCode;
        this.ssid = ssid;
    }

    public boolean isConnected() {
        return connected;
    }

    /** the end code of the station's last attempt, 0 when it connected */
    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return "ssid=" + ssid + " connected=" + connected + " errorCode=" + errorCode;
    }

    public String getStatusInfo() {
        return getDescription();
    }
}
