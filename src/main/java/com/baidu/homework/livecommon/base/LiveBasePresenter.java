package com.baidu.homework.livecommon.base;

import android.app.Activity;

/** A room page's presenter: made by the page, started by init(), and told of the page's start, stop and end. */
public class LiveBasePresenter {
    protected Activity mActivity;
    /** The page as a live page, when it is one (the room's pages are); null otherwise. */
    public LiveBaseActivity activity;

    public LiveBasePresenter(Activity activity) {
        this.mActivity = activity;
        this.activity = activity instanceof LiveBaseActivity ? (LiveBaseActivity) activity : null;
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
