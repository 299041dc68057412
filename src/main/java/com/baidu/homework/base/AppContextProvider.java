package com.baidu.homework.base;

import android.content.Context;

/** Second name for the application context holder. */
public class AppContextProvider {

    public static Context appContext() {
        return ContextHolder.getContext();
    }
}
