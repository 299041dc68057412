/*
 * Resolves each of fourteen string keys to the fully qualified name of its handler class, and the
 * map gives null for any other key. The constructor fills a static map that all instances share.
 * findAction first offers the call to the Robust hot-patch proxy and reads the map only when no
 * patch takes it.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLLIVE_DEVICE implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all instances. It is empty until the first constructor runs, and each later
     * constructor puts the same pairs again, so its size stays fourteen.
     */
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLLIVE_DEVICE() {
        annoCaches.put("bleXBV2_ultrasonicSensorSwitch","com.dradenor.device.ble.service.qy.v2.action.OpenSensorV2Action");
        annoCaches.put("bleXBV2_stopAll","com.dradenor.device.ble.service.qy.v2.action.StopAllV2Action");
        annoCaches.put("bleXBV2_writeMotorData","com.dradenor.device.ble.service.qy.v2.action.WriteDataV2Action");
        annoCaches.put("lxble_toLocationService","com.dradenor.device.ble.service.qy.action.ToLocationServiceAction");
        annoCaches.put("bleXBV2_toLocationScanning","com.dradenor.device.ble.service.qy.action.ToLocationScanningAction");
        annoCaches.put("bleXBV2_connect","com.dradenor.device.ble.service.qy.v2.action.ConnectV2Action");
        annoCaches.put("bleXBV2_registerNotify","com.dradenor.device.ble.service.qy.v2.action.NotifyConnectStateV2Action");
        annoCaches.put("bleXBV2_cancelConnect","com.dradenor.device.ble.service.qy.v2.action.DisconnectV2Action");
        annoCaches.put("bleXBV2_getConnectStatus","com.dradenor.device.ble.service.qy.v2.action.ConnectionStateV2Action");
        annoCaches.put("lxble_checkLocationService","com.dradenor.device.ble.service.qy.action.CheckLocationServiceAction");
        annoCaches.put("motion_registerNotify","com.syronix.xiaolusuyang.sensor.action.RegisterSensorAction");
        annoCaches.put("motion_checkGyroAvailable","com.syronix.xiaolusuyang.sensor.action.SensorAvailableAction");
        annoCaches.put("motion_startGyroUpdates","com.syronix.xiaolusuyang.sensor.action.StartSensorAction");
        annoCaches.put("motion_stopGyroUpdates","com.syronix.xiaolusuyang.sensor.action.StopSensorAction");
    }

    @Override
    public String findAction(String key) {
        // Robust hot-patch hook
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 31780,
                new Class[]{String.class}, String.class);
        // A patched result is cast and returned as is, and the map is skipped.
        if (result.isSupported) {
            return (String) result.result;
        }
        // Lookup is exact and case-sensitive: "bleXBV2_stopAll" gives the StopAllV2Action name,
        // while "bleXBV2_stopall" gives null, as does a null key.
        return annoCaches.get(key);
    }

}
