package com.dradenor.device.ble.service.qy.model

/**
 * The options a caller gives a connect of its own (BleService.connect with a ConnectInfo).
 */
class ConnectInfo
