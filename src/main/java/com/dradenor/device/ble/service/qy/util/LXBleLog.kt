package com.dradenor.device.ble.service.qy.util

import com.syronix.common.logger.Logger

/**
 * The BLE module's log.
 */
object LXBleLog {
    val l = Logger("LXBle", true)
}
