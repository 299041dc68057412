package com.dradenor.device.ble.service

/**
 * What the BLE module offers the rest of the app.
 */
interface BleOutService {
    /** The signed-in user changed: the device link of the old user ends. */
    fun notifyLoginStatusChange()
}
