package com.syronix.page.listener;

import com.syronix.common.web.WebView;
import com.syronix.widget.CacheHybridWebView;

import java.io.IOException;

/** A url load listener that does nothing by itself. */
public class UrlLoadAdapter implements CacheHybridWebView.UrlLoadListener {
    @Override
    public void onError(WebView webView, IOException e, String url) {
    }
}
