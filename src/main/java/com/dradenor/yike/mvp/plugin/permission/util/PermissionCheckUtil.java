/*
 * Wraps the app's permission check and apply services, fetched from ServiceFactory on each call,
 * for the camera and RECORD_AUDIO permissions, and maps their results onto
 * PermissionResultCallback. It also opens the system's app details settings page and keeps a
 * per-lesson shown flag in the live_permission shared preferences.
 */
package com.dradenor.yike.mvp.plugin.permission.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.baidu.homework.router.service.PermissionResultCallback;
import com.dradenor.router.ServiceFactory;

/**
 * Camera and microphone permission for the live room, through the app's permission services; and
 * whether the permission page was shown for a lesson.
 */
public class PermissionCheckUtil {
    /**
     * Preference file for the shown flags; each key is courseId_lessonId, so course 12 and lesson
     * 34 give the key 12_34.
     */
    private static final String PREFS = "live_permission";

    public interface PermissionSetCallback {
        void onSetSuccess();

        void onSetFail();
    }

    public static boolean hasCameraPermissions(Activity activity) {
        return has(Manifest.permission.CAMERA);
    }

    public static boolean hasAudioPermissions(Activity activity) {
        return has(Manifest.permission.RECORD_AUDIO);
    }

    private static boolean has(String permission) {
        IPermissionCheckService service = ServiceFactory.getService(IPermissionCheckService.class);
        // A missing check service counts as not granted, so callers go on to ask.
        return service != null && service.hasPermissions(permission);
    }

    public static void applyCameraPermission(Activity activity, PermissionResultCallback callback) {
        apply(Manifest.permission.CAMERA, callback);
    }

    public static void applyAudioPermission(Activity activity, PermissionResultCallback callback) {
        apply(Manifest.permission.RECORD_AUDIO, callback);
    }

    /** Asks for the permission; a refusal for good is told apart from a plain one. */
    private static void apply(String permission, PermissionResultCallback callback) {
        IPermissionApplyService apply = ServiceFactory.getService(IPermissionApplyService.class);
        IPermissionCheckService check = ServiceFactory.getService(IPermissionCheckService.class);
        // Without the apply service the request fails at once, through the plain fail callback.
        if (apply == null) {
            callback.onPermissionFail();
            return;
        }
        apply.checkPermission(granted -> callback.onPermissionSuccess(), denied -> {
            // A permission refused for good goes to onHasAlwaysDeniedPermissionFail so the caller
            // can send the user to settings; without the check service every refusal is a plain
            // fail.
            if (check != null && check.hasAlwaysDeniedPermission(permission)) {
                callback.onHasAlwaysDeniedPermissionFail();
            } else {
                callback.onPermissionFail();
            }
        }, permission);
    }

    /** Opens the system's settings page of this app, where a permission refused for good is granted. */
    public static void gotoSettingPage(Activity activity, PermissionSetCallback callback) {
        try {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
            // Success here means only that the settings page started, not that anything was
            // granted.
            callback.onSetSuccess();
        } catch (ActivityNotFoundException e) {
            callback.onSetFail();
        }
    }

    public static boolean hashShownPermissionDialog(long courseId, long lessonId) {
        return BaseApplication.getApplication().getSharedPreferences(PREFS, 0)
                .getBoolean(courseId + "_" + lessonId, false);
    }

    /**
     * apply writes to disk asynchronously, yet a read through the same preferences right after
     * already sees true.
     */
    public static void savePermissionRecord(long courseId, long lessonId) {
        BaseApplication.getApplication().getSharedPreferences(PREFS, 0).edit()
                .putBoolean(courseId + "_" + lessonId, true).apply();
    }
}
