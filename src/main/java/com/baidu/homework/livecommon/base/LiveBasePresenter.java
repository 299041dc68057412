package com.baidu.homework.livecommon.base;

import android.app.Activity;

/** A room page's presenter: made by the page, started by init(), and told of the page's start, stop and end. */
public class LiveBasePresenter {
    protected Activity mActivity;

    public LiveBasePresenter(Activity activity) {
        this.mActivity = activity;
    }

    public void init() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
