package com.baidu.homework.activity.init.splash;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.livecommon.helper.LiveHelper;

/**
 * How the splash ended. clicked is the ad the user opened, or null.
 */
public class SplashResult {
    private final Activity activity;
    private final SplashAdInfo clicked;

    public SplashResult(Activity activity, SplashAdInfo clicked) {
        this.activity = activity;
        this.clicked = clicked;
    }

    /**
     * Opens the clicked ad's page, if any, then runs next.
     */
    public void doJump(Runnable next) {
        if (clicked != null && !TextUtils.isEmpty(clicked.adurl)) {
            LiveHelper.openUrl(activity, clicked.adurl);
        }
        next.run();
    }
}
