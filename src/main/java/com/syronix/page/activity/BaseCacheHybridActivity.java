package com.syronix.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.RelativeLayout;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.page.UrlLoader;
import com.syronix.page.config.DefaultPageConfig;
import com.syronix.page.config.PageConfig;
import com.syronix.page.config.PageLoadingProvider;
import com.syronix.page.listener.PageStatusListener;
import com.syronix.page.listener.UrlLoadAdapter;
import com.syronix.page.model.HybridParamsInfo;
import com.syronix.page.provider.BackPressedProvider;
import com.syronix.widget.CacheHybridWebView;

/**
 * A hybrid page: a cache web view with the JS bridge under the title bar, set up from the intent
 * (see HybridParamsInfo). Subclasses choose the parts through the create* hooks: the params, the
 * url loader, the loading, back and log providers and the load listeners.
 */
public class BaseCacheHybridActivity extends LiveBaseActivity {
    protected HybridParamsInfo hybridParamsInfo;
    protected CacheHybridWebView webView;
    protected ViewGroup mRootView;
    private PageConfig providerFactory;
    private BackPressedProvider backPressedProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingParamsInfo(getIntent());
        mRootView = new RelativeLayout(this);
        mRootView.setId(com.baidu.homework_livecommon.R.id.webview_root_layout);
        webView = new CacheHybridWebView(this, true);
        mRootView.addView(webView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mRootView);
        if (hybridParamsInfo.hideTitle) {
            setTitleVisible(false);
        }
        if (!TextUtils.isEmpty(hybridParamsInfo.staticTitle)) {
            setTitleText(hybridParamsInfo.staticTitle);
        }
        providerFactory = createProviderFactory();
        backPressedProvider = providerFactory.createBackPressedProvider();
        PageLoadingProvider loadingProvider = providerFactory.getLoadingProvider();
        if (loadingProvider != null) {
            loadingProvider.attach(this, mRootView, this::reloadPage);
        }
        initWebView();
        registerAction();
        createUrlLoader().load(webView, hybridParamsInfo);
    }

    /** Reads the page's params from the intent. */
    public void settingParamsInfo(Intent intent) {
        hybridParamsInfo = createHybridParamsInfo();
        hybridParamsInfo.parse(intent);
    }

    public HybridParamsInfo createHybridParamsInfo() {
        return new HybridParamsInfo();
    }

    public UrlLoader createUrlLoader() {
        return (view, params) -> view.loadUrl(params.url);
    }

    public PageConfig createProviderFactory() {
        return new DefaultPageConfig();
    }

    public PageStatusListener createPageStatusListener() {
        return new PageStatusListener() {
        };
    }

    public CacheHybridWebView.UrlLoadListener createUrlLoadListener() {
        return new UrlLoadAdapter();
    }

    /** Hooks the page's listeners to the web view; titles follow the page unless fixed. */
    public void initWebView() {
        webView.setPageStatusListener(createPageStatusListener());
        webView.setUrlLoadListener(createUrlLoadListener());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                if (isDefaultLoadingEnable()) {
                    if (newProgress < 100) {
                        showLoading();
                    } else {
                        hideLoading();
                    }
                }
                onLoadProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                if (TextUtils.isEmpty(hybridParamsInfo.staticTitle)) {
                    setTitleText(title);
                }
            }
        });
    }

    /** Registers the actions this page answers itself; the finders answer the others. */
    public void registerAction() {
    }

    /** Debug marks of the page. */
    public void initTest() {
    }

    public void onLoadProgress(int progress) {
    }

    public void onLoadFail() {
    }

    /** Whether the base shows its own loading mark while the page loads. */
    public boolean isDefaultLoadingEnable() {
        return true;
    }

    public PageConfig getProviderFactory() {
        return providerFactory;
    }

    public HybridParamsInfo getHybridParamsInfo() {
        return hybridParamsInfo;
    }

    public CacheHybridWebView getHybridWebView() {
        return webView;
    }

    /** Loads the page again, as a retry tap asks. */
    protected void reloadPage() {
        PageLoadingProvider loadingProvider = providerFactory.getLoadingProvider();
        if (loadingProvider != null) {
            loadingProvider.onRequestReload();
            loadingProvider.showLoadingView();
        }
        createUrlLoader().load(webView, hybridParamsInfo);
    }

    /** forbidBack ignores the key; isFinish closes the page at once; else the page goes back first. */
    @Override
    public void onBackPressed() {
        if (hybridParamsInfo.forbidBack) {
            return;
        }
        if (!hybridParamsInfo.isFinish) {
            if (backPressedProvider != null && backPressedProvider.onBackPressed(webView)) {
                return;
            }
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        onWebActionActivityResult(webView, requestCode, resultCode, data);
    }
}
