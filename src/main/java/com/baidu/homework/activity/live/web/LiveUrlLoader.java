package com.baidu.homework.activity.live.web;

import android.text.TextUtils;

import com.baidu.homework.activity.live.base.LiveWebHelper;
import com.syronix.page.UrlLoader;
import com.syronix.page.model.HybridParamsInfo;
import com.syronix.widget.CacheHybridWebView;

/** Shows the given html, or the page of the url (a backend path is made whole) through the cache. */
public class LiveUrlLoader implements UrlLoader {
    @Override
    public void load(CacheHybridWebView webView, HybridParamsInfo params) {
        if (!TextUtils.isEmpty(params.inputHtml)) {
            webView.loadDataWithBaseURL(null, params.inputHtml, "text/html", "utf-8", null);
            return;
        }
        String url = LiveWebHelper.processUrl(params.url);
        if (url != null && url.startsWith("http")) {
            webView.loadCachedUrl(url);
        } else if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
