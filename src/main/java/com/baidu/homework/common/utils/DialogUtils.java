package com.baidu.homework.common.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.baidu.homework.common.CommonPreference;

/** The home page's pending app-update notice. */
public class DialogUtils {
    public static final int TAB_MODE_NONE = 0;
    public static final int TAB_MODE_UPDATE = 2;

    public interface TabModeCallback {
        void onTabMode(int mode);
    }

    /**
     * Shows the update notice once when one is pending (APP_SHOW_UPDATE_DIALOG) and reports the
     * user's choice: TAB_MODE_UPDATE to go on to the update, TAB_MODE_NONE to close it.
     */
    public static void show(Activity activity, boolean cancelable, boolean cancelOnTouchOutside,
                            TabModeCallback callback) {
        if (activity == null || activity.isFinishing()
                || !PreferenceUtils.getBoolean(CommonPreference.APP_SHOW_UPDATE_DIALOG)) {
            return;
        }
        PreferenceUtils.setBoolean(CommonPreference.APP_SHOW_UPDATE_DIALOG, false);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("发现新版本，建议立即更新")
                .setPositiveButton("去更新", (d, which) -> callback.onTabMode(TAB_MODE_UPDATE))
                .setNegativeButton("以后再说", (d, which) -> callback.onTabMode(TAB_MODE_NONE))
                .create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
    }
}
