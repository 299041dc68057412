package com.baidu.homework.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Who this app is: its id (the package name) and its install channel (manifest meta-data "CHANNEL"). */
public class AppInfo {
    public static String getAppId() {
        return ContextHolder.getContext().getPackageName();
    }

    public static String getChannel() {
        try {
            Context context = ContextHolder.getContext();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object channel = info.metaData == null ? null : info.metaData.get("CHANNEL");
            return channel == null ? "" : String.valueOf(channel);
        } catch (Exception e) {
            return "";
        }
    }
}
