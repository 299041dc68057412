/*
 * String constants for device event logging: event names for BLE permission, connection, process
 * and V2 steps, plus short numeric code and type strings. Only the single INSTANCE exists, because
 * the constructor is private.
 */
package com.dradenor.device.nlog;

public final class DevEventConst {
    public static final String BLE_AUTHORITY_01 = "BLE_AUTHORITY_01";
    public static final String BLE_AUTHORITY_02 = "BLE_AUTHORITY_02";
    public static final String BLE_AUTHORITY_03 = "BLE_AUTHORITY_03";
    public static final String BLE_AUTHORITY_SCANNING = "BLE_AUTHORITY_SCANNING";
    public static final String BLE_CONNECT_01 = "BLE_CONNECT_01";
    public static final String BLE_CONNECT_02 = "BLE_CONNECT_02";
    public static final String BLE_CONNECT_03 = "BLE_CONNECT_03";
    public static final String BLE_CONNECT_04 = "BLE_CONNECT_04";
    public static final String BLE_CONNECT_05 = "BLE_CONNECT_05";
    public static final String BLE_CONNECT_06 = "BLE_CONNECT_06";
    public static final String BLE_LX_END = "BLE_LX_END";
    public static final String BLE_LX_START_FAIL = "BLE_LX_START_FAIL";
    public static final String BLE_LX_STATRT = "BLE_LX_STATRT";
    public static final String BLE_PROCESS_CONNECTED = "BLE_PROCESS_CONNECTED";
    public static final String BLE_PROCESS_DISCONNECT = "BLE_PROCESS_DISCONNECT";
    public static final String BLE_V2_01 = "BLE_V2_01";
    public static final String BLE_V2_02 = "BLE_V2_02";
    /**
     * The CODE values are numeric strings, and callers must compare them as strings, not integers.
     */
    public static final String CODE_LOCATION = "300";
    public static final String CODE_NEARBY = "301";
    public static final DevEventConst INSTANCE = new DevEventConst();
    /**
     * By value the TYPE constants run 1, 2, 3, which is not their declaration order:
     * TYPE_PERMISSION is 2 and TYPE_LOCATION_S_SWITCH is 3.
     */
    public static final String TYPE_BLE_SWITCH = "1";
    public static final String TYPE_LOCATION_S_SWITCH = "3";
    public static final String TYPE_PERMISSION = "2";

    private DevEventConst() {
    }
}
