package com.syronix.widget;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The web view of the app's web pages: JavaScript and web storage on, pages cached the default way.
 * It remembers which page container made it and when, for the page load log.
 */
public class CacheHybridWebView extends WebView {
    private String containerName;
    private long containerCreateTime;

    /** hardwareAccelerated false draws in software, for devices whose web view draws badly otherwise. */
    public CacheHybridWebView(Context context, boolean hardwareAccelerated) {
        super(context);
        if (!hardwareAccelerated) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    public String getContainerName() {
        return containerName;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    public long getContainerCreateTime() {
        return containerCreateTime;
    }

    public void setContainerCreateTime(long containerCreateTime) {
        this.containerCreateTime = containerCreateTime;
    }
}
