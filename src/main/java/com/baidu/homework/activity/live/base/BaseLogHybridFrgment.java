/*
 * Builds a page of a text title bar over a content container inside a frame root, then loads one
 * web page into a web view that the subclass makes. onCreateView builds the views and hands the
 * root to onLayoutCreated. parseArguments, called afterwards, reads the page info, makes the web
 * view and the page config's loading provider, hooks the clients and loads the URL. The chrome
 * client copies the page's title into the bar. The view client shows loading on each start, hides
 * it on finish unless an error showed the error view, and logs each load's time.
 */
package com.baidu.homework.activity.live.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.livecommon.log.LiveLog;
import com.syronix.page.config.DefaultPageConfig;
import com.syronix.page.config.PageConfig;
import com.syronix.page.config.PageLoadingProvider;
import com.syronix.page.parser.HybridInfoParser;
import com.syronix.widget.CacheHybridWebView;

/**
 * A fragment showing one web page under a title bar that takes the page's title. The subclass
 * makes the web view in the content container; parseArguments reads the page from the
 * "hybridInfo" argument and loads it, with the loading views of the page config. Each load's time
 * is logged.
 */
public abstract class BaseLogHybridFrgment extends BaseFragment {
    /** The fragment's root; loading views go on top of the page in it. */
    protected View rootView;
    private TextView titleBar;
    private RelativeLayout contentContainer;
    private CacheHybridWebView hybridWebView;
    /**
     * Starts as an empty info and is only replaced by a non-null one, so getPageParams never
     * returns null; a missing "hybridInfo" keeps it, and its url decides whether anything loads.
     */
    private HybridInfoParser.HybridInfo pageParams = new HybridInfoParser.HybridInfo();
    private PageLoadingProvider loadingProvider;

    public abstract void onLayoutCreated(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState);

    public abstract CacheHybridWebView createWebView();

    public PageConfig createPageConfig() {
        return new DefaultPageConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        titleBar = new TextView(getContext());
        titleBar.setGravity(Gravity.CENTER);
        titleBar.setTextSize(18);
        // 12 dp in pixels, for example 24 px at density 2.0, truncated by the cast.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        titleBar.setPadding(padding, padding, padding, padding);
        page.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentContainer = new RelativeLayout(getContext());
        // Height 0 with weight 1 lets the container fill whatever height the title bar leaves.
        page.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(page, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView = root;
        onLayoutCreated(inflater, root, savedInstanceState);
        return root;
    }

    public View getContentContainer() {
        return contentContainer;
    }

    public HybridInfoParser.HybridInfo getPageParams() {
        return pageParams;
    }

    public CacheHybridWebView getHybridWebView() {
        return hybridWebView;
    }

    public void setTitleBarVisible(boolean visible) {
        // titleBar is null until onCreateView has run.
        titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** A back press goes back in the page's history while there is one. */
    public boolean shouldHandleBack() {
        // True means the back press was used for the page's history here; false leaves it to the
        // caller.
        if (hybridWebView != null && hybridWebView.canGoBack()) {
            hybridWebView.goBack();
            return true;
        }
        return false;
    }

    /** Reads the page from the "hybridInfo" argument, makes the web view and loads the page. */
    public void parseArguments(Bundle args) {
        HybridInfoParser.HybridInfo info = args == null ? null
                : (HybridInfoParser.HybridInfo) args.getSerializable("hybridInfo");
        if (info != null) {
            pageParams = info;
        }
        // getContentContainer returns null until onCreateView has run, so this method belongs
        // after the view is created.
        hybridWebView = createWebView();
        loadingProvider = createPageConfig().createLoadingProvider();
        hybridWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleBar.setText(title);
            }
        });
        hybridWebView.setWebViewClient(new WebViewClient() {
            private boolean failed;
            private long startTime;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Reset on each load, so an error on an earlier load does not mark this one
                // failed.
                failed = false;
                startTime = SystemClock.elapsedRealtime();
                if (loadingProvider != null) {
                    loadingProvider.showLoading();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After an error, the loading provider keeps showing its error view instead of
                // being hidden.
                if (!failed && loadingProvider != null) {
                    loadingProvider.hideLoading();
                }
                long now = SystemClock.elapsedRealtime();
                // For example, a load started at 1000 ms and finished at 1450 ms logs "in 450 ms";
                // the second figure counts from the web view container's creation time.
                LiveLog.log("hybrid page " + hybridWebView.getContainerName() + " type " + pageParams.webViewType
                        + (failed ? " failed " : " loaded ") + url + " in " + (now - startTime) + " ms, "
                        + (now - hybridWebView.getContainerCreateTime()) + " ms since the page opened");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                failed = true;
                if (loadingProvider != null) {
                    loadingProvider.showError();
                }
            }
        });
        // With no URL, the web view is set up but stays blank.
        if (!TextUtils.isEmpty(pageParams.url)) {
            hybridWebView.loadUrl(pageParams.url);
        }
    }
}
