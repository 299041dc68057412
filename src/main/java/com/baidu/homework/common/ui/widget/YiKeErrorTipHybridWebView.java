/*
 * Shows state overlays on top of the page while the web view's load callbacks run. onPageStarted
 * clears any failure and shows a progress bar. onReceivedError marks the load failed and shows a
 * tip that can be tapped. onPageFinished hides the progress bar and brings the tip back if the
 * load failed. Both overlays are made on first use and added as children that fill the view; after
 * that they are only switched between VISIBLE and GONE. The loadFailed flag carries the failure
 * from the error callback to the finish callback, and a tap on the tip calls reload, which starts
 * the cycle again.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A hybrid web view that covers itself with a loading mark while a page loads and with an error
 * tip when the load fails; a tap on the tip loads the page again.
 */
public class YiKeErrorTipHybridWebView extends HybridWebView {
    private ProgressBar loadingView;
    private TextView errorView;
    private boolean loadFailed;

    public YiKeErrorTipHybridWebView(Context context) {
        super(context);
    }

    public YiKeErrorTipHybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPageStarted(String url, Bitmap favicon) {
        // Cleared first so that a failure from an earlier load does not bring the tip back when a
        // reload succeeds.
        loadFailed = false;
        hideErrorView();
        if (loadingView == null) {
            loadingView = new ProgressBar(getContext());
            addView(loadingView, cover());
        }
        loadingView.setVisibility(View.VISIBLE);
        super.onPageStarted(url, favicon);
    }

    @Override
    protected void onPageFinished(String url) {
        hideLoadingView();
        // The tip is shown here as well as in onReceivedError, so a failed load still ends with
        // the tip on top once loading finishes.
        if (loadFailed) {
            showErrorView();
        }
        super.onPageFinished(url);
    }

    @Override
    protected void onReceivedError(int errorCode, String description, String failingUrl) {
        loadFailed = true;
        showErrorView();
        super.onReceivedError(errorCode, description, failingUrl);
    }

    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public boolean isErrorShown() {
        return errorView != null && errorView.getVisibility() == View.VISIBLE;
    }

    private void showErrorView() {
        hideLoadingView();
        if (errorView == null) {
            errorView = new TextView(getContext());
            errorView.setText("网络不给力，点击重试");
            errorView.setGravity(Gravity.CENTER);
            errorView.setBackgroundColor(Color.WHITE);
            errorView.setTextColor(Color.DKGRAY);
            errorView.setOnClickListener(v -> reload());
            addView(errorView, cover());
        }
        errorView.setVisibility(View.VISIBLE);
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    private AbsoluteLayout.LayoutParams cover() {
        return new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0);
    }
}
