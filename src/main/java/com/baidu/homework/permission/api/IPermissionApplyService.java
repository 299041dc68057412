package com.baidu.homework.permission.api;

import com.yanzhenjie.permission.Action;

import java.util.List;

/**
 * Asks the user for runtime permissions and reports the granted or the denied ones.
 */
public interface IPermissionApplyService {
    void checkPermission(Action<List<String>> granted, Action<List<String>> denied, String... permissions);

    /** Opens the app's page of the system settings; comeback runs when the user is back. */
    void startSystemSettingPageForResult(SettingAction comeback);

    interface SettingAction {
        void onAction();
    }
}
