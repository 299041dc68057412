package com.syronix.airclass.deviceconfig.ble.model

/** A board found in a BLE scan, as the Flutter side lists it. */
data class BleScanInfo(val name: String)
