/*
 * Each method looks up BaseApplication's top activity when it runs. checkPermission answers at
 * once when every permission is already held. It reports all of them as denied when no
 * FragmentActivity is on top. Otherwise it asks through PermissionX and hands the granted or the
 * denied list to the matching action. startSystemSettingPageForResult opens the app's settings
 * page and runs the comeback action on the next activity resume, through a listener that removes
 * itself.
 */
package com.baidu.homework.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.baidu.homework.permission.api.IPermissionCheckService;
import com.permissionx.guolindev.PermissionX;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's permission services: checks through AndPermission, asks through the top activity.
 */
public class PermissionServiceImpl implements IPermissionApplyService, IPermissionCheckService {

    @Override
    public void checkPermission(Action<List<String>> granted, Action<List<String>> denied, String... permissions) {
        // When everything is already held, no dialog appears and granted gets the requested names
        // exactly as passed in.
        if (hasPermissions(permissions)) {
            if (granted != null) granted.onAction(Arrays.asList(permissions));
            return;
        }
        Activity activity = BaseApplication.getTopActivity();
        // PermissionX needs a FragmentActivity; a null or plain top activity fails this check, so
        // every permission is reported as denied without asking.
        if (!(activity instanceof FragmentActivity)) {
            if (denied != null) denied.onAction(Arrays.asList(permissions));
            return;
        }
        PermissionX.init((FragmentActivity) activity).permissions(permissions)
                .request((allGranted, grantedList, deniedList) -> {
                    // A partial grant counts as denied: only deniedList reaches the denied action,
                    // and the granted part is dropped.
                    Action<List<String>> action = allGranted ? granted : denied;
                    if (action != null) action.onAction(allGranted ? grantedList : deniedList);
                });
    }

    @Override
    public void startSystemSettingPageForResult(SettingAction comeback) {
        Activity activity = BaseApplication.getTopActivity();
        if (activity == null) {
            return;
        }
        Application application = activity.getApplication();
        // Registered before leaving for settings so the return is caught; it unregisters on the
        // first resume of any of the app's activities, so comeback runs at most once.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksAdapter() {
            @Override
            public void onActivityResumed(Activity resumed) {
                application.unregisterActivityLifecycleCallbacks(this);
                if (comeback != null) comeback.onAction();
            }
        });
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /** Lifecycle callbacks that hear nothing unless overridden. */
    private abstract static class ActivityLifecycleCallbacksAdapter implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity a, Bundle b) {}
        public void onActivityStarted(Activity a) {}
        public void onActivityResumed(Activity a) {}
        public void onActivityPaused(Activity a) {}
        public void onActivityStopped(Activity a) {}
        public void onActivitySaveInstanceState(Activity a, Bundle b) {}
        public void onActivityDestroyed(Activity a) {}
    }

    @Override
    public boolean hasPermissions(String... permissions) {
        return AndPermission.hasPermissions(context(), permissions);
    }

    @Override
    public boolean hasAlwaysDeniedPermission(String... permissions) {
        Activity activity = BaseApplication.getTopActivity();
        List<String> denied = new ArrayList<>(Arrays.asList(permissions));
        // With no activity on top this is false, whatever state the permissions are in.
        return activity != null && AndPermission.hasAlwaysDeniedPermission(activity, denied);
    }

    /**
     * Falls back to the application context when no activity is on top, so hasPermissions still
     * works between pages.
     */
    private static Context context() {
        Activity activity = BaseApplication.getTopActivity();
        return activity != null ? activity : BaseApplication.getApplication();
    }
}
