package com.syronix.yike.scan.filter;

import android.app.Activity;

import com.baidu.homework.router.AppRouter;

/**
 * Takes the codes that hold one of the app's own routes (approuter://, flutter://): they open
 * through the app's router at once and need no check by the backend.
 */
public final class ScanFilter {
    public static final ScanFilter INSTANCE = new ScanFilter();

    private ScanFilter() {
    }

    public boolean isFiltered(Activity activity, String result) {
        if (result == null || !(result.startsWith("approuter://") || result.startsWith("flutter://"))) {
            return false;
        }
        AppRouter.open(activity, result, null);
        return true;
    }
}
