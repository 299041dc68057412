package com.baidu.homework.livecommon;

import com.baidu.homework.common.ui.widget.HybridWebView;

/** A page that can give its ads to its web view: the answer goes to the callback. */
public interface LiveAdInfoProvider {
    void getAdInfo(int type, HybridWebView.JsCallback callback);
}
