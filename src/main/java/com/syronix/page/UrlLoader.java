package com.syronix.page;

import com.syronix.page.model.HybridParamsInfo;
import com.syronix.widget.CacheHybridWebView;

/** Loads a hybrid page's content into its web view. */
public interface UrlLoader {
    void load(CacheHybridWebView webView, HybridParamsInfo params);
}
