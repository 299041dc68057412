package com.syronix.page.provider;

import com.baidu.homework.common.ui.widget.HybridWebView;

/** Takes a back press on a hybrid page; true when it was handled. */
public interface BackPressedProvider {
    boolean onBackPressed(HybridWebView webView);
}
