/*
 * Holds one shared log for the BLE steps. d writes only to Android's log under the tag "BLE" with
 * the caller's tag prefixed. e and logError go to the Logger, and the Throwable variant adds the
 * stack trace. A null message is logged as "null".
 */
package com.syronix.airclass.deviceconfig.ble

import android.util.Log
import com.syronix.common.logger.Logger

/**
 * The one log of the BLE steps (search, connect, Wi-Fi scan and provisioning).
 */
class BleLogger private constructor() {
    private val logger = Logger("BLE", true)

    fun d(tag: String, msg: String?) {
        Log.d("BLE", "$tag: $msg")
    }

    fun e(tag: String, msg: String?) {
        logger.e(tag, msg.toString())
    }

    fun logError(tag: String, msg: String?) {
        logger.e(tag, msg.toString())
    }

    fun logError(tag: String, msg: String?, e: Throwable) {
        logger.e(tag, msg.toString(), Log.getStackTraceString(e))
    }

    companion object {
        val instance = BleLogger()
    }
}
