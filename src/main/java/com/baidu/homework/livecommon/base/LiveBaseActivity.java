package com.baidu.homework.livecommon.base;

import android.app.ActionBar;

/** Base of the live module's pages. */
public class LiveBaseActivity extends YKBaseActivity {

    public void hideTitleBar() {
        ActionBar bar = getActionBar();
        if (bar != null) bar.hide();
    }
}
