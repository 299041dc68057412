/*
 * Names the four permission or switch prompts the device-setup flow can ask the user to act on.
 */
package com.syronix.airclass.deviceconfig;

import com.meituan.robust.ChangeQuickRedirect;

public enum PermissionTip {
    // 开启设备附近权限
    OPEN_DEVICE_NEARBY,
    // 没有打开蓝牙硬件开关
    NOT_OPEN_BLUETOOTH_HARDWARE,
    // 开启定位开关
    OPEN_LOCATION,
    // 开启定位服务开关
    OPEN_LOCATION_SERVICE;

    public static ChangeQuickRedirect changeQuickRedirect;

}
