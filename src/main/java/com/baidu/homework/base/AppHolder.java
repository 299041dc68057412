package com.baidu.homework.base;

import android.content.Context;

/** The application's context, for code that has no other. */
public class AppHolder {
    public static android.app.Application getApplication() {
        return BaseApplication.getApplication();
    }

    public static Context getContext() {
        return ContextHolder.getContext();
    }
}
