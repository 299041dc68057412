package com.baidu.homework.activity.init.adx;

import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.AdxAdExchange;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the ad exchange for ads and reports an ad's show and open URLs.
 */
public class AdxTracker {

    public static AdxAdExchange.Input buildInput(String pos) {
        return AdxAdExchange.Input.buildInput(pos);
    }

    /**
     * Calls url once in the background; an empty url is skipped, a failure is dropped.
     */
    public static void report(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, "adx-report").start();
    }
}
