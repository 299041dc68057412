package com.baidu.homework.activity.live.web.webview;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** Settings of a live page's web view: media plays without a tap and text keeps its size. */
public class WebViewInitializer {
    public void initialize(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setTextZoom(100);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
