package com.baidu.homework.livecommon.exit;

import android.app.Activity;

import com.baidu.homework.base.Callback;

/**
 * Holds a page's exit back while something must be shown first. This build has nothing to show
 * on the way out, so intercept lets every exit through at once.
 */
public class ExitInterceptor {
    public ExitInterceptor(Activity activity) {
    }

    /** True when the exit waits and callback gets the answer later; false to exit now. */
    public boolean intercept(Activity activity, long lessonId, Callback<Boolean> callback) {
        return false;
    }

    public void release() {
    }
}
