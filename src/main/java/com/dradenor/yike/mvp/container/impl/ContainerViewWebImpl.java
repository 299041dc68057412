/*
 * Shows a web page as a container view: load() builds a WebView with JavaScript on, and
 * clearResource() detaches and destroys it.
 */
package com.dradenor.yike.mvp.container.impl;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.dradenor.yike.mvp.container.base.AbsLifeCycleContainerView;
import com.dradenor.yike.mvp.container.base.data.ContainerInfo;

/** A container that shows a web page. */
public class ContainerViewWebImpl extends AbsLifeCycleContainerView {
    private final String url;

    public ContainerViewWebImpl(ContainerInfo info, String url) {
        super(info);
        this.url = url;
    }

    @Override
    protected View createView() {
        WebView webView = new WebView(info.activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // A null or empty url leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public void clearResource() {
        // Taken before super.clearResource() nulls the field, so the detached WebView can still be
        // destroyed.
        WebView webView = (WebView) view;
        super.clearResource();
        if (webView != null) {
            webView.destroy();
        }
    }
}
