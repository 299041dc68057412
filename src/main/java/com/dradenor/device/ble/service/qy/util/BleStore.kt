package com.dradenor.device.ble.service.qy.util

import com.syronix.common.datastorage.DataStorage

/**
 * What the BLE module keeps between runs.
 */
object BleStore {
    private const val KEY_PERMISSION_SHOWN = "lx_ble_permission_shown"

    /** The BLE permission request has been shown to the user. */
    fun saveShown() {
        DataStorage.put(KEY_PERMISSION_SHOWN, true)
    }
}
