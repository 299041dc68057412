/*
 * Finds the runtime permissions in the manifest whose protection level is dangerous and which are
 * not yet granted, then asks for them in one launch through the activity's result registry.
 * granted runs at once when nothing is missing, and denied runs at once for a plain Activity.
 * Otherwise the answer comes later in the registered callback.
 */
package com.baidu.homework.base;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Asks for the manifest's runtime permissions that are not granted yet; then runs granted or denied. */
public class PermissionHelper {
    /**
     * Gives each registration its own key, so requests that overlap do not share one registry
     * entry.
     */
    private static int requestSeq;

    public static void request(Activity activity, Runnable granted, Runnable denied) {
        List<String> missing = missingPermissions(activity);
        if (missing.isEmpty()) {
            granted.run();
            return;
        }
        if (!(activity instanceof ComponentActivity)) {
            denied.run();
            return;
        }
        // A one-element array lets the lambda reach the launcher that register returns, which is
        // not yet assigned when the lambda is built.
        ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
        holder[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "launch_permissions_" + (requestSeq++), new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    // Each launcher is used once, then its registry entry is removed.
                    holder[0].unregister();
                    // Every permission must come back true; for example {CAMERA=true,
                    // RECORD_AUDIO=false} runs denied, and an empty result also counts as denied.
                    if (!result.isEmpty() && !result.containsValue(Boolean.FALSE)) {
                        granted.run();
                    } else {
                        denied.run();
                    }
                });
        holder[0].launch(missing.toArray(new String[0]));
    }

    private static List<String> missingPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null) return missing;
            for (String permission : info.requestedPermissions) {
                if (isDangerous(pm, permission)
                        && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The list stays empty then, so request runs granted without asking.
            e.printStackTrace();
        }
        return missing;
    }

    private static boolean isDangerous(PackageManager pm, String permission) {
        try {
            PermissionInfo info = pm.getPermissionInfo(permission, 0);
            // Masking off the flag bits compares only the base level; an unknown permission
            // returns false and is never asked for.
            return (info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
