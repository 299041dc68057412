package com.baidu.homework.livecommon.base;

import android.app.ActionBar;
import android.content.Intent;

import com.baidu.homework.activity.base.TitleActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;

/** Base of the live module's pages. */
public class LiveBaseActivity extends TitleActivity {

    public void hideTitleBar() {
        ActionBar bar = getActionBar();
        if (bar != null) bar.hide();
        setTitleVisible(false);
    }

    /** Hands a page result to the web actions of the web view that wait for one. */
    public void onWebActionActivityResult(HybridWebView webView, int requestCode, int resultCode, Intent data) {
        if (webView != null) {
            webView.onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
