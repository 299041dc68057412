package com.baidu.homework.activity.init;

import com.baidu.homework.activity.init.splash.SplashAdInfo;
import com.baidu.homework.activity.init.splash.SplashResult;

/**
 * Hears the splash ad: onSplashStart when an ad shows (nothing to do by default), onSplashHide
 * once the splash is over, shown or not.
 */
public interface SplashListener extends SplashStartListener {
    void onSplashHide(SplashResult result);

    @Override
    default void onSplashStart(SplashAdInfo splashAdInfo) {
    }
}
