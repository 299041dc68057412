/*
 * Keeps one boolean in the private "scan" preferences file. Reads return false if the value was
 * never written. Writes go through apply, so they are saved in the background.
 */
package com.syronix.yike.scan.permission;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.ContextHolder;

/** Remembers that the camera permission was refused once, across starts of the scan page. */
public final class PermissionStore {
    /**
     * Holds no state: each call fetches the preferences from the app context.
     */
    public static final PermissionStore INSTANCE = new PermissionStore();
    private static final String KEY = "camera_permission_requested";

    private PermissionStore() {
    }

    private SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences("scan", Context.MODE_PRIVATE);
    }

    public boolean isPermissionRequested() {
        return prefs().getBoolean(KEY, false);
    }

    public void setPermissionRequested(boolean requested) {
        prefs().edit().putBoolean(KEY, requested).apply();
    }
}
