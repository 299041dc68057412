package com.syronix.airclass.deviceconfig.ble.model

/**
 * A network that the board found in its Wi-Fi scan.
 */
data class WifiScanInfo(val ssid: String, val rssi: Int, val auth: WifiAuthType)
