package com.baidu.homework.livecommon.helper;

/** The app's WeChat app ids: the release build's and the test builds'. */
public class WxAppIdHelper {
    public static final String releaseAppId = System.getProperty("airclass.wx.release", "wx0a1b2c3d4e5f6071");
    public static final String debugAppId = System.getProperty("airclass.wx.debug", "wx0a1b2c3d4e5f6072");
}
