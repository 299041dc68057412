package com.baidu.homework.activity.live.web;

import android.content.Intent;
import android.net.Uri;

import com.syronix.page.model.HybridParamsInfo;

/**
 * A live hybrid page's params: loadingMode (the intent's "loadingType"; 0 shows the loading view
 * at once), backgroundColor (the url's "bgColor", bare hex) and mainViewMode (the url's
 * "mainViewMode"; 0 shows the page when it finishes loading, else the page closes the loading
 * view itself).
 */
public class LiveHybridParams extends HybridParamsInfo {
    public int loadingMode;
    public String backgroundColor;
    public int mainViewMode;

    @Override
    public void parse(Intent intent) {
        super.parse(intent);
        loadingMode = intent.getIntExtra("loadingType", 0);
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical()) {
            backgroundColor = uri.getQueryParameter("bgColor");
            try {
                mainViewMode = Integer.parseInt(uri.getQueryParameter("mainViewMode"));
            } catch (NumberFormatException e) {
                mainViewMode = 0;
            }
        }
    }
}
