package com.dradenor.device.ble.service.qy.rec

/**
 * A listener a caller registers with the BLE module (BizBleManager.registerReceiver).
 */
interface BleListener
