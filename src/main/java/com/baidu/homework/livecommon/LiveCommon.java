/*
 * A singleton that forwards login checks, sign-in and the application to LoginManager and
 * LiveCommonHelper.
 */
package com.baidu.homework.livecommon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baidu.homework.common.login.LoginManager;

/** Login entry of the live module, over LoginManager. */
public class LiveCommon {
    private static final LiveCommon INSTANCE = new LiveCommon();

    public static LiveCommon getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return LoginManager.getInstance().isLogin();
    }

    public void login(Context context) {
        // Does nothing for a non-Activity context, since LoginManager.login takes an Activity.
        if (context instanceof Activity) {
            LoginManager.getInstance().login((Activity) context, false);
        }
    }

    public static LoginManager getUserManager() {
        return LoginManager.getInstance();
    }

    public static android.app.Application getApplication() {
        // Returns the same Application as LiveCommonHelper, which casts ContextHolder's context.
        return LiveCommonHelper.getApplication();
    }
}
