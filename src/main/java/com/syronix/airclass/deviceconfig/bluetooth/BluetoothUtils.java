/*
 * Static helpers for Bluetooth device setup. They parse a device ID from an advertised name,
 * choose a display name for a scan result, check the Bluetooth adapter and the location
 * permission, and remember whether two permission dialogs were already shown. Every method first
 * offers the call to PatchProxy and returns the patch result when it is supported. The dialog
 * flags persist through DataStorage, so each is-shown check reads what the matching mark method
 * stored. Permission checks look up IPermissionCheckService from ServiceFactory on every call.
 */
package com.syronix.airclass.deviceconfig.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.permission.api.IPermissionCheckService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.datastorage.DataStorage;
import com.dradenor.router.ServiceFactory;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * 蓝牙配网工具类
 */
public class BluetoothUtils {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 提取设备ID
     */
    public static String extractDeviceId(String deviceName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{deviceName}, null, changeQuickRedirect, true, 17374,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty names, and names without a hyphen, both yield "ID_ERROR".
        if (TextUtils.isEmpty(deviceName)) {
            return "ID_ERROR";
        }
        if (deviceName.contains("-")) {
            // Keeps everything after the first hyphen, so "X-AB-12" gives "AB-12". A name ending
            // in its only hyphen, such as "X-", gives an empty ID rather than "ID_ERROR".
            return deviceName.substring(deviceName.indexOf("-") + 1);
        }
        return "ID_ERROR";
    }

    /**
     * 获取设备名称
     */
    public static String getDeviceName(ScanResult sr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{sr}, null, changeQuickRedirect, true, 17375,
                new Class[]{ScanResult.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prefers the name advertised in the scan record, then the name the BluetoothDevice
        // reports, and otherwise returns an empty string. sr and sr.getDevice() must be non-null.
        if (sr.getScanRecord() != null && !TextUtils.isEmpty(sr.getScanRecord().getDeviceName())) {
            return sr.getScanRecord().getDeviceName();
        }
        if (!TextUtils.isEmpty(sr.getDevice().getName())) {
            return sr.getDevice().getName();
        }
        return "";
    }

    /**
     * 蓝牙是否已开启
     */
    public static boolean isBluetoothEnabled(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 17376,
                new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService("bluetooth")).getAdapter();
        // A device with no adapter counts as Bluetooth disabled.
        return (adapter == null || !adapter.isEnabled()) ? false : true;
    }

    /**
     * 位置权限弹窗是否已显示
     */
    public static boolean isPositionDialogShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17377,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Flag persisted under "POSITION_DIALOG". This class only ever writes true to it, through
        // markPositionDialogShown, and never clears it.
        return DataStorage.get("POSITION_DIALOG");
    }

    /**
     * 标记位置权限弹窗已显示
     */
    public static void markPositionDialogShown() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17378,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DataStorage.put("POSITION_DIALOG", true);
    }

    /**
     * 设备权限弹窗是否已显示
     */
    public static boolean isDeviceDialogShown() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17379,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Same scheme under "DEVICE_DIALOG", set by markDeviceDialogShown.
        return DataStorage.get("DEVICE_DIALOG");
    }

    /**
     * 标记设备权限弹窗已显示
     */
    public static void markDeviceDialogShown() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17380,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DataStorage.put("DEVICE_DIALOG", true);
    }

    /**
     * 是否已获取位置权限
     */
    public static boolean hasLocationPermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17381,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
        // A missing permission service is treated as permission not granted.
        return (service != null) && service.hasPermissions("android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * 是否永久禁止了位置权限
     */
    public static boolean isLocationPermissionAlwaysDenied() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17382,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
        // Without the service this returns true. Callers then see the permission as both not
        // granted and permanently denied.
        return service != null ? service.hasAlwaysDeniedPermission("android.permission.ACCESS_FINE_LOCATION") : true;
    }
}
