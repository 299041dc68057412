package com.baidu.homework.common.utils.device;

import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.homework.base.BaseApplication;

/** Whether the app runs on a TV-like smart screen (the leanback feature). */
public class SmartScreenUtils {
    public static final SmartScreenUtils INSTANCE = new SmartScreenUtils();

    public boolean isSmartScreen() {
        Context context = BaseApplication.getApplication();
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }
}
