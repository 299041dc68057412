package com.baidu.homework.activity.init.splash;

import com.baidu.homework.common.net.model.v1.AdxAdExchange;

/**
 * The splash ad on show: the page it opens and its show and open report URLs.
 */
public class SplashAdInfo {
    public final String adurl;
    public final String thirdadurl;
    public final String rdposturl;

    public SplashAdInfo(AdxAdExchange.ListItem item) {
        adurl = item.adurl;
        thirdadurl = item.thirdadurl;
        rdposturl = item.rdposturl;
    }
}
