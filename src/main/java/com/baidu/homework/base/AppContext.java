package com.baidu.homework.base;

import android.app.Application;

/**
 * The running application, for code with no context at hand.
 */
public class AppContext {
    public static Application getApplication() {
        return BaseApplication.getApplication();
    }
}
