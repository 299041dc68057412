package com.baidu.homework.activity.init.layout;

import android.app.Activity;

/**
 * Sets the launch page's layout once: a page that already shows the layout's root keeps it.
 */
public final class InitLayoutLoader {

    private InitLayoutLoader() {
    }

    public static void load(Activity activity, int layoutId, int rootId) {
        if (activity.findViewById(rootId) == null) {
            activity.setContentView(layoutId);
        }
    }
}
