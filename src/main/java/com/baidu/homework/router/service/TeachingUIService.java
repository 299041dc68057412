package com.baidu.homework.router.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/** Tells the teaching pages (live rooms and replays) apart from the app's other pages. */
public interface TeachingUIService extends IProvider {
    boolean isLiveActivity(Activity activity);

    boolean isPlaybackActivity(Activity activity);
}
