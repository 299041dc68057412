package com.dradenor.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.baidu.homework.permission.api.IPermissionApplyService;
import com.dradenor.router.ServiceFactory;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.Arrays;
import java.util.List;

/** Checks and asks for runtime permissions through the app's permission service. */
public class PermissionCheck {

    public static boolean hasPermissions(Context context, String... permissions) {
        return AndPermission.hasPermissions(context, permissions);
    }

    /** Whether the permission is granted by the package manager itself. */
    public static boolean strictCheck(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the permissions; without a permission service they count as denied. */
    public static void checkPermission(Context context, Action<List<String>> granted, Action<List<String>> denied,
                                       String[] permissions) {
        IPermissionApplyService service = ServiceFactory.getService(IPermissionApplyService.class);
        if (service == null) {
            if (denied != null) denied.onAction(Arrays.asList(permissions));
            return;
        }
        service.checkPermission(granted, denied, permissions);
    }
}
