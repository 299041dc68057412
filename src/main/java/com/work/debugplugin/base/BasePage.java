package com.work.debugplugin.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of the debug tools. Its view is made on first use.
 */
public abstract class BasePage {
    protected final Activity mActivity;
    protected ViewGroup mRootView;

    public BasePage(Activity activity) {
        mActivity = activity;
    }

    /** Makes the page's view and sets mRootView. */
    public abstract void createView();

    public abstract void onRelease();

    public View getView() {
        if (mRootView == null) {
            createView();
        }
        return mRootView;
    }
}
