package com.dradenor.yike.mvp.plugin.permission.dialog;

import android.app.Activity;

import com.baidu.homework.router.service.PermissionResultCallback;
import com.dradenor.lib_teaching_mvp_plugin.R;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;

/** Asks for a room permission after the room's permission dialog has said why. */
public class PermissionHelper {
    private final PermissionDialog permissionDialog;

    public PermissionHelper(Activity activity) {
        permissionDialog = new PermissionDialog(activity);
    }

    /** Held already: success at once. Else the dialog's button asks the system; closing it is a refusal. */
    public void applyCameraPermissionWithDialog(final Activity activity, final PermissionResultCallback callback) {
        if (PermissionCheckUtil.hasCameraPermissions(activity)) {
            callback.onPermissionSuccess();
            return;
        }
        permissionDialog.showPermissionDialog(activity.getString(R.string.lr_preview_camera_title),
                activity.getString(R.string.lr_preview_camera_content), 0, new PermissionDialog.IDialogCallBack() {
                    @Override
                    public void onClick() {
                        PermissionCheckUtil.applyCameraPermission(activity, callback);
                    }

                    @Override
                    public void close() {
                        callback.onPermissionFail();
                    }
                });
    }
}
