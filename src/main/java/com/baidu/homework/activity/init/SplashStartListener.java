/*
 * Callback that receives a SplashAdInfo through its single onSplashStart method.
 */
package com.baidu.homework.activity.init;

import com.baidu.homework.activity.init.splash.SplashAdInfo;

public interface SplashStartListener {
    void onSplashStart(SplashAdInfo splashAdInfo);
}
