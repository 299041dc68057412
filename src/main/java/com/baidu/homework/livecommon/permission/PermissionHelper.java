/*
 * Checks each requested permission, collects those not yet granted, and either answers at once or
 * asks for them through PermissionX. The callback hears hasPermissions when none is missing,
 * confirm when all missing ones are granted, and cancel when any is refused or the page cannot
 * host the request.
 */
package com.baidu.homework.livecommon.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.List;

/** Asks for runtime permissions, explaining why first, and answers through a callback. */
public class PermissionHelper {
    /** Override what is needed: granted already, granted now, or refused. */
    public abstract static class PermissionCallback {
        public void hasPermissions() {
        }

        public void confirm() {
        }

        public void cancel() {
        }
    }

    /**
     * Granted permissions are not asked for again. For example, with camera and storage on Android
     * 10, storage is skipped and camera is requested only if it is missing.
     */
    public static void requestPermissions(Activity activity, String[] permissions, String reason, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // shared storage needs no permission from Android 10 on
            boolean storage = Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
            if (!storage && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.hasPermissions();
            return;
        }
        // PermissionX needs a FragmentActivity, so any other page gets cancel without being asked.
        if (!(activity instanceof FragmentActivity)) {
            callback.cancel();
            return;
        }
        PermissionX.init((FragmentActivity) activity).permissions(missing)
                .onExplainRequestReason((scope, denied) -> scope.showRequestReasonDialog(denied, reason, "确定", "取消"))
                .request((allGranted, granted, denied) -> {
                    if (allGranted) {
                        callback.confirm();
                    } else {
                        callback.cancel();
                    }
                });
    }
}
