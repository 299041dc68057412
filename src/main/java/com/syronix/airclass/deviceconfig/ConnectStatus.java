package com.syronix.airclass.deviceconfig;

/**
 * What a device page shows: its content, loading, or one of its error views.
 */
public enum ConnectStatus {
    LOADING, NO_DATA, NETWORK_ERROR, SHOW_MAIN, UN_SEARCHED_EQM, UN_SEARCHED_WIFI, BLUETOOTH_UNOPENED,
    EQM_DISCONNECT, EQM_BIND_OTHER
}
