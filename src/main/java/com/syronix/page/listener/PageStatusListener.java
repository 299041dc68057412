package com.syronix.page.listener;

import com.baidu.homework.common.ui.widget.HybridWebView;

/** A hybrid page's load events; isReceivedError tells whether the current load failed. */
public abstract class PageStatusListener extends HybridWebView.PageStatusAdapter {
}
