package com.syronix.page.model;

import android.content.Intent;

/** What a hybrid page shows and how, read from the page's intent. */
public class HybridParamsInfo {
    public String url = "";
    public String inputHtml;
    /** The page's name in statistics: its URL without the query. */
    public String pageId = "";
    public boolean hideTitle;
    public String staticTitle;
    public boolean keepAlive;
    public boolean returnToIndex;
    public boolean forbidBack;
    public boolean isFinish;

    public void parse(Intent intent) {
        url = intent.getStringExtra("url");
        if (url == null) {
            url = "";
        }
        inputHtml = intent.getStringExtra("inputHtml");
        int query = url.indexOf('?');
        pageId = query < 0 ? url : url.substring(0, query);
        hideTitle = intent.getIntExtra("hideNav", 0) == 1;
        staticTitle = intent.getStringExtra("staticTitle");
        keepAlive = intent.getBooleanExtra("keepAlive", false);
        returnToIndex = intent.getBooleanExtra("returnToIndex", false);
        forbidBack = intent.getBooleanExtra("forbidBack", false);
        isFinish = intent.getBooleanExtra("isFinish", false);
    }
}
