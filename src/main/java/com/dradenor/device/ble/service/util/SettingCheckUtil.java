/*
 * Checks whether the device's location service is on and opens system settings screens where the
 * user can turn on location or location scanning. Each method first asks the Robust PatchProxy
 * whether a patch handles the call, and returns the patched result if it does. Otherwise the local
 * body runs. The two settings jumps try a specific screen first and fall back to the general
 * settings screen. They return false only when neither screen can be opened. The class holds no
 * state and is used through its single INSTANCE.
 */
package com.dradenor.device.ble.service.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.internal.Intrinsics;

public final class SettingCheckUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final SettingCheckUtil INSTANCE = new SettingCheckUtil();

    private SettingCheckUtil() {
    }

    public final boolean isLocServiceEnable(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 34120, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Intrinsics.checkNotNullParameter(context, "context");
        LocationManager locationManager = (LocationManager) context.getSystemService("location");
        // If the system gives no LocationManager, the method reports location as enabled rather
        // than blocking the caller.
        if (locationManager == null) {
            return true;
        }
        boolean gpsEnabled = locationManager.isProviderEnabled("gps");
        boolean networkEnabled = locationManager.isProviderEnabled("network");
        // Either provider is enough: with gps off and network on, the result is still true.
        if (gpsEnabled || networkEnabled) {
            return true;
        }
        return false;
    }

    public final boolean jumpLocationSetting(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 34121, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent();
        intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
        intent.setFlags(268435456);
        // The intent carries its flags, so launching the screen does not need an activity context.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            intent.setAction("android.settings.SETTINGS");
            try {
                context.startActivity(intent);
            } catch (Exception unused2) {
                return false;
            }
        }
        return true;
    }

    /**
     * Follows the same pattern as jumpLocationSetting, with the location scanning screen as the
     * first target.
     */
    public final boolean jumpLocationScanning(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 34122, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent();
        intent.setAction("android.settings.LOCATION_SCANNING_SETTINGS");
        intent.setFlags(268435456);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            intent.setAction("android.settings.SETTINGS");
            try {
                context.startActivity(intent);
            } catch (Exception unused2) {
                return false;
            }
        }
        return true;
    }
}
