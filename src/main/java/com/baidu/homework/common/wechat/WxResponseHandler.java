package com.baidu.homework.common.wechat;

/** Hears WeChat's answer to a request of the app. */
public interface WxResponseHandler {
    void onResponse(int errCode, String errStr);
}
