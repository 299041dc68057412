package com.baidu.homework.common.wechat;

/** Hears how a mini program the app launched in WeChat ended. */
public interface MiniProgramResponseHandler extends WxResponseHandler {
}
