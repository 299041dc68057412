/*
 * Static holder of one Context; init keeps the application context if present, else the given one;
 * getContext returns null before init.
 */
package com.baidu.homework.base;

import android.content.Context;

/** Holds the application context; filled by BaseApplication.onCreate. */
public class ContextHolder {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
