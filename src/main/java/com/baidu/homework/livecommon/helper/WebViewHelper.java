package com.baidu.homework.livecommon.helper;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

/** Owns a page's web view to the end: release takes it off the page and destroys it. */
public class WebViewHelper {
    private WebView webView;

    public WebViewHelper(Activity activity, WebView webView) {
        this.webView = webView;
    }

    public void release() {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
        webView = null;
    }
}
