/* Stand-in for the board client library: the station settings sent to the board. */
package com.selsaria.client.protocol;

public class SelsariaPacket {
    private int opMode;
    private byte[] ssid;
    private String password;

    public void setOpMode(int opMode) {
        this.opMode = opMode;
    }

    public int getOpMode() {
        return opMode;
    }

    public void setSsid(byte[] ssid) {
        this.ssid = ssid;
    }

    public byte[] getSsid() {
        return ssid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
