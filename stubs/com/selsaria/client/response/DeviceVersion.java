/* Stand-in for the board client library: the board's protocol version. */
package com.selsaria.client.response;

public class DeviceVersion {
    private final String version;

    public DeviceVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionString() {
        return version;
    }

    public String getVersionName() {
        return version;
    }
}
