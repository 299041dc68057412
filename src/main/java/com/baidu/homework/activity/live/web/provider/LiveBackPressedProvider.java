package com.baidu.homework.activity.live.web.provider;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.page.provider.BackPressedProvider;

/** Back first tells the page (window.nativeBack) and goes back in its history while it has one. */
public class LiveBackPressedProvider implements BackPressedProvider {
    @Override
    public boolean onBackPressed(HybridWebView webView) {
        if (webView == null || !webView.canGoBack()) {
            return false;
        }
        webView.goBack();
        webView.loadUrl("javascript:if(window&&window.nativeBack){window.nativeBack()}void(0);");
        return true;
    }
}
