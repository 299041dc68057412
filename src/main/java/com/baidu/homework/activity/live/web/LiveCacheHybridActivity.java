/*
 * Hosts a live-class hybrid web page on top of BaseCacheHybridActivity. It supplies live-specific
 * loaders, parameters, providers and page listeners, and reports each load stage to LiveStatistics
 * and, when enabled, to a DeerController. settingParamsInfo builds the DeerController from the
 * page URL, and onCreate then reads the resulting LiveHybridParams for loading mode and background
 * colour. The listeners switch between loading, retry, no-network and main views as the page
 * starts, finishes or fails. An event bus delivers JavaScript URLs, login refreshes and volume
 * requests, and volume key presses become NATIVE_CALLBACK calls to the page.
 */
package com.baidu.homework.activity.live.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.activity.live.web.action.LiveCloseGradeLoadingAction;
import com.baidu.homework.activity.live.web.action.LiveWebViewAction;
import com.baidu.homework.activity.live.web.deer.DeerCallback;
import com.baidu.homework.activity.live.web.deer.DeerController;
import com.baidu.homework.activity.live.web.deer.loading.DeerLoadingProvider;
import com.baidu.homework.activity.live.web.deer.status.DeerLoadStatus;
import com.baidu.homework.activity.live.web.deer.util.DeerStyleResolver;
import com.baidu.homework.activity.live.web.observer.VolumeChangeObserver;
import com.baidu.homework.activity.live.web.provider.LiveBackPressedProvider;
import com.baidu.homework.activity.live.web.provider.LiveLoadingProvider;
import com.baidu.homework.activity.live.web.provider.LiveNlogProvider;
import com.baidu.homework.activity.live.web.statistics.LiveStatistics;
import com.baidu.homework.activity.live.web.webview.WebViewInitializer;
import com.baidu.homework.base.AppHolder;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DisplayUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.eventbus.Subscribe;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.livecommon.handler.UiHandler;
import com.baidu.homework.livecommon.resources.ResourcesWrapper;
import com.baidu.homework.livecommon.util.DeviceUtils;
import com.baidu.homework.livecommon.util.DelayedTask;
import com.baidu.homework.livecommon.widget.WebErrorTitleBar;
import com.baidu.homework_livecommon.R;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.syronix.arc.gate.Arc;
import com.syronix.common.web.WebView;
import com.syronix.hybrid.HybridWebViewLifecycleHelper;
import com.syronix.module.api.index.IndexActivityService;
import com.syronix.module.api.page.PageIntentService;
import com.syronix.module.api.page.PageType;
import com.syronix.modules.locator.ServiceLocator;
import com.syronix.page.UrlLoader;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.syronix.page.listener.PageStatusListener;
import com.syronix.page.listener.UrlLoadAdapter;
import com.syronix.page.model.HybridParamsInfo;
import com.syronix.page.config.PageLoadingProvider;
import com.syronix.page.provider.NlogProvider;
import com.syronix.page.config.PageConfig;
import com.syronix.page.config.DefaultPageConfig;
import com.syronix.plugin.H5PluginController;
import com.syronix.widget.CacheHybridWebView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is shared through fields. deerController is built in settingParamsInfo and read by the
 * provider factory, the page listener, the progress callbacks and onDestroy. pluginController and
 * webViewHelper exist from onCreate until onDestroy. Nearly every method first calls
 * PatchProxy.proxy with its own index; when the result reports isSupported, the method returns
 * early, or returns the proxied result, and skips its body.
 */
public class LiveCacheHybridActivity extends BaseCacheHybridActivity implements LiveActivityCallback, DeerCallback {
    /**
     * Passed to every PatchProxy.proxy call in this class, together with each method's own index
     * number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Obtained once from getInstance. loadPage binds it to mRootView to show a title, and both
     * onRequestReload and onDestroy reset it.
     */
    private final WebErrorTitleBar.Helper titleBar = WebErrorTitleBar.Helper.getInstance();
    /**
     * Set in onCreate by casting hybridParamsInfo, so it is null whenever the base left no
     * parameters.
     */
    private LiveHybridParams hybridParams;
    private IUiListener uiListener;
    protected H5PluginController pluginController;
    private com.baidu.homework.livecommon.helper.WebViewHelper webViewHelper;

    /**
     * Cached result of the check in getResources: -1 means not computed yet, 1 means wrap the
     * resources, and 0 means use them unwrapped.
     */
    private int resourcesMode = -1;
    private final int defaultOrientation = 0;
    /**
     * Last value passed to setRequestedOrientation; it starts at 0 and is read by
     * onConfigurationChanged.
     */
    int requestedOrientation;
    /**
     * Created in settingParamsInfo only when hybridParamsInfo is non-null. onCreate, initWebView,
     * onLoadProgress and onLoadFail check it for null before using it.
     */
    private DeerController deerController;

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 3334, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.web.LiveCacheHybridActivity", "onCreate", true);
        // Statistics are initialised before super.onCreate, so they are set up before the base
        // creation runs.
        LiveStatistics.instance.init();
        super.onCreate(bundle);
        // Registers this activity for the @Subscribe methods below: event type 42, event type 10
        // and VolumeEvent. onDestroy undoes the registration.
        com.baidu.homework.eventbus.core.EventBus.register(this);
        Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity", "onCreate() 网页开始加载", "onCreate", "LiveCacheHybridActivity", "");
        // Read only after super.onCreate. The cast relies on createHybridParamsInfo having
        // produced a LiveHybridParams.
        hybridParams = (LiveHybridParams) hybridParamsInfo;
        // loadingMode 0 shows the provider's loading view at once and, when Deer is enabled,
        // reports step 5. Any other mode skips both.
        if (hybridParams != null && hybridParams.loadingMode == 0) {
            getProviderFactory().getLoadingProvider().showLoadingView();
            if (deerController != null && deerController.isEnabled()) {
                deerController.reportStep(5);
            }
            Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity", "Webview load url = " + hybridParams.url + " , 设置颜色异常:" + hybridParams.backgroundColor, "onCreate", "LiveCacheHybridActivity", "");
        }
        // The colour is stored without the '#', so "f5f5f5" becomes "#f5f5f5". A value that
        // parseColor rejects throws IllegalArgumentException, which is logged and leaves the
        // background as it was.
        if (hybridParams != null && !TextUtils.isEmpty(hybridParams.backgroundColor)) {
            try {
                webView.setBackgroundColor(android.graphics.Color.parseColor("#" + hybridParams.backgroundColor));
            } catch (IllegalArgumentException unused) {
                Arc.writeLogWithType("hall", 2, "zbapp_backgroundColor", "设置颜色异常:" + hybridParams.backgroundColor, "onCreate", "LiveCacheHybridActivity", "");
            }
        }
        // The helper and plugin controller are built after super.onCreate, so they are given the
        // web view the base created. Both are released in onDestroy.
        webViewHelper = new com.baidu.homework.livecommon.helper.WebViewHelper(this, this.webView);
        pluginController = new H5PluginController(this);
        ActivityAgent.onTrace("com.baidu.homework.activity.live.web.LiveCacheHybridActivity", "onCreate", false);
    }

    /**
     * Lets the base parse the Intent first. It then passes the URL, the key "loadStyle" and the
     * fallback "universal" to DeerStyleResolver, and builds deerController from the resolved style
     * and the parameters. With no parameters, deerController stays null.
     */
    @Override
    public void settingParamsInfo(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 3335, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.settingParamsInfo(intent);
        if (hybridParamsInfo != null) {
            DeerStyleResolver deerResolver = DeerStyleResolver.instance;
            String appendBaseParam = deerResolver.resolve(hybridParamsInfo.url, "loadStyle", "universal");
            deerController = DeerController.factory.create(this, appendBaseParam, hybridParamsInfo);
        }
    }

    @Override
    public Resources getResources() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3336, new Class[0], Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        // The check runs only once. The first call stores 1 when the device needs air-class
        // resources and the package name matches exactly, and 0 otherwise; later calls reuse the
        // stored value.
        if (resourcesMode == -1) {
            resourcesMode = (DeviceUtils.needsAirClassResources(AppHolder.getContext()) && getPackageName().equals("com.syronix.airclass")) ? 1 : 0;
        }
        // Mode 1 returns the base resources wrapped by ResourcesWrapper, and mode 0 returns them
        // unwrapped.
        if (resourcesMode == 1) {
            return ResourcesWrapper.wrap(super.getResources(), this);
        }
        return super.getResources();
    }

    @Override
    public void setRequestedOrientation(int orientation) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(orientation)}, this, changeQuickRedirect, false, 3337, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setRequestedOrientation(orientation);
        // Recorded after the super call, so onConfigurationChanged compares against the latest
        // request, including the delayed re-request it posts itself.
        requestedOrientation = orientation;
        Log.e("setRequestedOrientation", "orientation: " + orientation);
    }

    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        if (PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 3338, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(configuration);
        int orientation = configuration.orientation;
        // Returns early when the new configuration already matches the requested orientation.
        // Configuration landscape pairs with requested SCREEN_ORIENTATION_LANDSCAPE, and portrait
        // pairs with requested SCREEN_ORIENTATION_PORTRAIT. Because requestedOrientation starts at
        // 0 (SCREEN_ORIENTATION_LANDSCAPE), a portrait change before any explicit request is
        // treated as a landscape mismatch.
        if ((orientation == Configuration.ORIENTATION_LANDSCAPE && requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) || (orientation == Configuration.ORIENTATION_PORTRAIT && requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
            return;
        }
        // Captured now, so the delayed task reapplies the request as it stood at this moment, even
        // if requestedOrientation changes during the one-second wait.
        final int requested = requestedOrientation;
        // The orientation is reapplied only for the two fixed values landscape and portrait. It
        // runs one second later through UiHandler, and any other requested value is left as it is.
        if (requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || requested == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            UiHandler.post(new DelayedTask(new WeakReference(this)) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void doSth() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3370, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Goes through the override above, so the value is recorded in
                    // requestedOrientation again.
                    LiveCacheHybridActivity.this.setRequestedOrientation(requested);
                }
            }, 1000);
        }
        Log.e("onConfigurationChanged", "changeList: " + configuration);
    }

    @Override
    public void initTest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3339, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Adds a blue "LiveHybrid" label to the root layout that hides itself when tapped. The
        // label is placed with wrap-content size and default RelativeLayout placement.
        final RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.webview_root_layout);
        final TextView textView = new TextView(this);
        textView.setBackgroundColor(android.graphics.Color.parseColor("#0000ff"));
        textView.setText("LiveHybrid");
        textView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3371, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                textView.setVisibility(View.GONE);
            }
        });
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        relativeLayout.addView(textView, layoutParams);
        // Binds the debug plugin to this page's web view so it can inspect it.
        com.work.debugplugin.DebugPlugin.getInstance().bindWebView(this.webView);
    }

    /**
     * Returns null until onCreate has built the controller.
     */
    public H5PluginController getPluginController() {
        return this.pluginController;
    }

    @Override
    public void registerAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Base actions are registered first, and then two live actions are added under the names
        // "requestDataFromNative" and "loadingTypeClose".
        super.registerAction();
        this.webView.registerHereditrayAction("requestDataFromNative", new LiveWebViewAction());
        this.webView.registerHereditrayAction("loadingTypeClose", new LiveCloseGradeLoadingAction());
    }

    /**
     * Supplies the live URL loader to the base activity unless PatchProxy returns its own loader.
     */
    @Override
    public UrlLoader createUrlLoader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3341, new Class[0], UrlLoader.class);
        return result.isSupported ? (UrlLoader) result.result : new LiveUrlLoader();
    }

    /**
     * Supplies the LiveHybridParams instance that onCreate and onPageFinished later cast
     * hybridParamsInfo to.
     */
    @Override
    public HybridParamsInfo createHybridParamsInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3342, new Class[0], HybridParamsInfo.class);
        return result.isSupported ? (HybridParamsInfo) result.result : new LiveHybridParams();
    }

    /**
     * Builds a DefaultPageConfig whose three overrides supply the loading, back-press and log
     * providers; everything else is inherited.
     */
    @Override
    public PageConfig createProviderFactory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3343, new Class[0], PageConfig.class);
        return result.isSupported ? (PageConfig) result.result : new DefaultPageConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public PageLoadingProvider createLoadingProvider() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3372, new Class[0], PageLoadingProvider.class);
                // The choice is made when createLoadingProvider runs. An enabled deerController
                // gives a DeerLoadingProvider; otherwise a LiveLoadingProvider is used, whose
                // reload also restarts the page's statistics and resets the title bar.
                return result.isSupported ? (PageLoadingProvider) result.result : deerController.isEnabled() ? new DeerLoadingProvider(deerController) : new LiveLoadingProvider() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onRequestReload() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3375, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Runs the provider's own reload first. It then restarts the page's
                        // statistics with reportStart, as initWebView does for the first load, and
                        // resets the error title bar.
                        super.onRequestReload();
                        LiveStatistics.instance.reportStart(hybridParamsInfo.pageId);
                        LiveCacheHybridActivity.this.titleBar.reset();
                        Arc.writeLogWithType("hall", 3, "zbapp_LiveCacheHybridActivity", "onRequestReload", "createLoadingProvider", "LiveCacheHybridActivity", "");
                    }
                };
            }

            @Override
            public com.syronix.page.provider.BackPressedProvider createBackPressedProvider() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3373, new Class[0], com.syronix.page.provider.BackPressedProvider.class);
                return result.isSupported ? (com.syronix.page.provider.BackPressedProvider) result.result : new LiveBackPressedProvider();
            }

            @Override
            public NlogProvider createNlogProvider() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3374, new Class[0], NlogProvider.class);
                return result.isSupported ? (NlogProvider) result.result : new LiveNlogProvider();
            }
        };
    }

    @Override
    public PageStatusListener createPageStatusListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3344, new Class[0], PageStatusListener.class);
        return result.isSupported ? (PageStatusListener) result.result : new PageStatusListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                if (PatchProxy.proxy(new Object[]{webView, url, bitmap}, this, changeQuickRedirect, false, 3376, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageStarted(webView, url, bitmap);
                // Uses the outer hybridParamsInfo for the page id. Deer receives step 15 here,
                // following step 5 from onCreate.
                LiveStatistics.instance.reportPageStart(LiveCacheHybridActivity.this.hybridParamsInfo.pageId);
                if (deerController.isEnabled()) {
                    deerController.reportStep(15);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 3377, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPageFinished(webView, url);
                // isReceivedError is the listener's inherited flag. A finish after an error is
                // reported with code "401", and a clean finish is reported with reportPageFinish.
                if (this.isReceivedError) {
                    LiveStatistics.instance.reportError(LiveCacheHybridActivity.this.hybridParamsInfo.pageId, "401");
                } else {
                    LiveStatistics.instance.reportPageFinish(LiveCacheHybridActivity.this.hybridParamsInfo.pageId);
                }
                // With Deer enabled, a clean finish reports step 60 and a finish after an error
                // does nothing more. With Deer disabled, an error shows the no-network view and
                // the title bar, and a clean finish shows the main view only when mainViewMode is
                // 0. For example, with Deer disabled, no error and mainViewMode 1, no view is
                // switched here.
                if (deerController.isEnabled()) {
                    if (this.isReceivedError) {
                        return;
                    }
                    deerController.reportStep(60);
                } else if (this.isReceivedError) {
                    LiveCacheHybridActivity.this.getProviderFactory().getLoadingProvider().showNoNetworkView();
                    // loadPage(null) binds the error title bar with a null title, unless the
                    // parameters hide the title.
                    LiveCacheHybridActivity.this.loadPage(null);
                    Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity", "onPageFinished() isReceivedError url = " + url, "createPageStatusListener", "LiveCacheHybridActivity", "");
                } else {
                    LiveHybridParams liveHybridParams = (LiveHybridParams) LiveCacheHybridActivity.this.hybridParamsInfo;
                    if (liveHybridParams != null && liveHybridParams.mainViewMode == 0) {
                        LiveCacheHybridActivity.this.getProviderFactory().getLoadingProvider().showMainView();
                        Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity", "onPageFinished() showMainView url = " + url, "createPageStatusListener", "LiveCacheHybridActivity", "");
                    }
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                if (PatchProxy.proxy(new Object[]{webView, Integer.valueOf(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 3378, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // The numeric code is reported as a string, so -2 becomes "-2". The retry view and
                // the title bar follow whether or not Deer is enabled.
                LiveStatistics.instance.reportError(LiveCacheHybridActivity.this.hybridParamsInfo.pageId, errorCode + "");
                LiveCacheHybridActivity.this.getProviderFactory().getLoadingProvider().showLoadingErrorRetry();
                LiveCacheHybridActivity.this.loadPage(null);
                Arc.writeLogWithType("hall", 4, "zbapp_LiveCacheHybridActivity", "onReceivedError() errorCode = " + errorCode + " description : " + description + " failingUrl = " + failingUrl, "onReceivedError", "LiveCacheHybridActivity", "");
            }
        };
    }

    @Override
    public CacheHybridWebView.UrlLoadListener createUrlLoadListener() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3345, new Class[0], CacheHybridWebView.UrlLoadListener.class);
        // Handles IOExceptions reported while the cached web view loads a URL. It gives the same
        // retry view and title bar as onReceivedError but makes no statistics report.
        return result.isSupported ? (CacheHybridWebView.UrlLoadListener) result.result : new UrlLoadAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(WebView webView, IOException e, String url) {
                if (PatchProxy.proxy(new Object[]{webView, e, url}, this, changeQuickRedirect, false, 3379, new Class[]{WebView.class, IOException.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(webView, e, url);
                LiveCacheHybridActivity.this.getProviderFactory().getLoadingProvider().showLoadingErrorRetry();
                LiveCacheHybridActivity.this.loadPage(null);
                Arc.writeLogWithType("hall", 4, "zbapp_LiveCacheHybridActivity", "onError Exception = " + e.getMessage() + " url = " + url, "onReceivedError", "LiveCacheHybridActivity", "");
            }
        };
    }

    /**
     * The PatchProxy check is folded into the condition. The title bar is bound only when the call
     * is not proxied, parameters exist and hideTitle is false. Every caller in this class passes
     * null as the title.
     */
    private void loadPage(String title) {
        if (!PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 3346, new Class[]{String.class}, Void.TYPE).isSupported && hybridParamsInfo != null && !hybridParamsInfo.hideTitle) {
            titleBar.bind(this.mRootView).setTitle(title);
        }
    }

    @Override
    public void closePrimarySwitch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3347, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((LiveLoadingProvider) getProviderFactory().getLoadingProvider()).closePrimarySwitchView();
    }

    @Override
    public void finish() {
        // isFinishing() turns repeat calls into no-ops, so the index launch and the orientation
        // handling run at most once.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3348, new Class[0], Void.TYPE).isSupported || isFinishing()) {
            return;
        }
        // The index page is opened only when all three hold: returnToIndex is set, no registered
        // activity is the index activity, and this is the single activity in the registry. The
        // bundle asks for tab 0 and a new task.
        if (getHybridParamsInfo().returnToIndex && !hasIndexActivityInStack() && com.syronix.airclass.app.lifecycle.ActivityRegistry.getInstance().getActivities().size() == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("INPUT_TAB_INDEX", 0);
            bundle.putBoolean("FLAG_ACTIVITY_NEW_TASK", true);
            // Any failure to build or start the index intent is printed and ignored, so finish
            // still goes on.
            try {
                startActivity(ServiceLocator.get(PageIntentService.class).createIntent(PageType.INDEX_ACTIVITY, bundle));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The orientation is requested before super.finish runs.
        handleScreenOrientation();
        super.finish();
    }

    private void handleScreenOrientation() {
        // Runs only on API 27 (O_MR1) or later, on tablets whose Build.MODEL contains the listed
        // model string. On any other device the method returns at once.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3349, new Class[0], Void.TYPE).isSupported || Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1 || !DisplayUtils.isTablet() || !Build.MODEL.contains("BKK-AL10")) {
            return;
        }
        List<Activity> activities = com.syronix.airclass.app.lifecycle.ActivityRegistry.getInstance().getActivities();
        // Needs at least two registered activities, because the entry at size minus 2 is read
        // next. With one activity, or none, nothing changes.
        if (activities == null || activities.size() < 2) {
            return;
        }
        // follow the orientation of the activity below this one
        Configuration configuration = activities.get(activities.size() - 2).getResources().getConfiguration();
        Arc.writeLogWithType("hall", 2, "zbapp_finish", "设置屏幕方向", "handleScreenOrientation", "LiveCacheHybridActivity", "");
        // Portrait maps to SCREEN_ORIENTATION_SENSOR_PORTRAIT and landscape to
        // SCREEN_ORIENTATION_SENSOR_LANDSCAPE. An undefined orientation leaves the request
        // unchanged.
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * Scans the registry for an activity whose class name equals the one that IndexActivityService
     * reports. A null or empty list, or any exception during the scan, yields false.
     */
    private boolean hasIndexActivityInStack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3350, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        try {
            List<Activity> activities = com.syronix.airclass.app.lifecycle.ActivityRegistry.getInstance().getActivities();
            if (activities != null && !activities.isEmpty()) {
                for (Activity activity : activities) {
                    // The service is looked up again for each activity compared, and null entries
                    // are skipped.
                    if (activity != null && activity.getComponentName().getClassName().equals(ServiceLocator.get(IndexActivityService.class).getClassName())) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.web.LiveCacheHybridActivity", "onStart", true);
        super.onStart();
        // Copied to a local and null-checked, because onCreate may not have built the controller.
        H5PluginController h5PluginController = this.pluginController;
        if (h5PluginController != null) {
            h5PluginController.onStart();
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.web.LiveCacheHybridActivity", "onStart", false);
    }

    @Override
    public void onResume() {
        // keepAlive is true only when parameters exist and request it. onPause and onStop compute
        // the same flag, so the plugin's resume, pause and stop callbacks receive the same value.
        boolean keepAlive = false;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.web.LiveCacheHybridActivity", "onResume", true);
        super.onResume();
        H5PluginController h5PluginController = this.pluginController;
        if (h5PluginController != null) {
            if (hybridParamsInfo != null && hybridParamsInfo.keepAlive) {
                keepAlive = true;
            }
            h5PluginController.onResume(keepAlive);
        }
        // The debug plugin is attached on resume and detached in onPause, so it follows whichever
        // page is in the foreground.
        com.work.debugplugin.DebugPlugin.getInstance().attach(this);
        ActivityAgent.onTrace("com.baidu.homework.activity.live.web.LiveCacheHybridActivity", "onResume", false);
    }

    @Override
    public void onPause() {
        boolean keepAlive = false;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3353, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        H5PluginController h5PluginController = this.pluginController;
        if (h5PluginController != null) {
            if (hybridParamsInfo != null && hybridParamsInfo.keepAlive) {
                keepAlive = true;
            }
            h5PluginController.onPause(keepAlive);
        }
        com.work.debugplugin.DebugPlugin.getInstance().detach();
    }

    @Override
    public void onStop() {
        boolean keepAlive = false;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3354, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        H5PluginController h5PluginController = this.pluginController;
        if (h5PluginController != null) {
            if (hybridParamsInfo != null && hybridParamsInfo.keepAlive) {
                keepAlive = true;
            }
            h5PluginController.onStop(keepAlive);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), intent}, this, changeQuickRedirect, false, 3355, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request codes 10103 and 10104 are passed to Tencent.onActivityResultData together
        // with uiListener; all other codes are left to the base class.
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, intent, this.uiListener);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After super.onDestroy, event type 42 is cleared and this subscriber is unregistered.
        // This stops bus callbacks such as callWebJs and volume events from reaching the destroyed
        // page. The volume observer is stopped so no callback targets the web view afterwards.
        super.onDestroy();
        com.baidu.homework.eventbus.core.EventBus.clear(42);
        com.baidu.homework.eventbus.core.EventBus.unregister(this);
        stopVolumeObserver();
        // The helper is released and the field cleared, so a second release cannot reach the same
        // helper.
        com.baidu.homework.livecommon.helper.WebViewHelper webViewHelper = this.webViewHelper;
        if (webViewHelper != null) {
            webViewHelper.release();
            this.webViewHelper = null;
        }
        // The title bar helper is reset here, as it is on reload.
        this.titleBar.reset();
        H5PluginController h5PluginController = this.pluginController;
        // The plugin controller receives onDestroy before release.
        if (h5PluginController != null) {
            h5PluginController.onDestroy();
            this.pluginController.release();
        }
        deerController.release();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, eventType = 42)
    public void callWebJs(com.baidu.homework.eventbus.core.EventMessage<String> eventMessage) {
        if (PatchProxy.proxy(new Object[]{eventMessage}, this, changeQuickRedirect, false, 3357, new Class[]{com.baidu.homework.eventbus.core.EventMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // Receives event type 42 on the main thread and hands its string straight to the cached
        // web view's loadUrl, so a value such as "javascript:fn()" runs script in the page.
        String url = eventMessage.getData();
        Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity", " callWebJs eventType=[" + eventMessage.getType() + "] data[ " + url + " ]", "callWebJs", "LiveCacheHybridActivity", "");
        // Empty data, or a missing web view, is ignored without any loading.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        CacheHybridWebView hybridWebView = getHybridWebView();
        if (hybridWebView == null) {
            return;
        }
        hybridWebView.loadUrl(url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, eventType = 10)
    public void loginRefreshWebView(com.baidu.homework.eventbus.core.EventMessage eventMessage) {
        if (PatchProxy.proxy(new Object[]{eventMessage}, this, changeQuickRedirect, false, 3358, new Class[]{com.baidu.homework.eventbus.core.EventMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity", "接收到eventbus -- login " + getClass().getName(), "loginRefreshWebView", "LiveCacheHybridActivity", "");
        // Receives event type 10 on the main thread and reloads each non-null HybridWebView that
        // HybridWebViewLifecycleHelper.traverse visits for this activity.
        HybridWebViewLifecycleHelper.traverse(this, new HybridWebViewLifecycleHelper.Visitor() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void visit(HybridWebView hybridWebView) {
                if (PatchProxy.proxy(new Object[]{hybridWebView}, this, changeQuickRedirect, false, 3380, new Class[]{HybridWebView.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (hybridWebView != null) {
                    hybridWebView.reload();
                    Arc.writeLogWithType("hall", 2, "zbapp_LiveCacheHybridActivity", "webView -- reload  " + hybridWebView.getClass().getName(), "loginRefreshWebView.visit", "LiveCacheHybridActivity", "");
                }
            }
        });
    }

    /**
     * volumeListening stays true from startVolumeListening until the next stopVolumeObserver.
     * While it is true, volumeObserver is non-null, and onKeyDown relies on this.
     */
    private boolean volumeListening;
    private VolumeChangeObserver volumeObserver;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(keyCode), keyEvent}, this, changeQuickRedirect, false, 3359, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // while the page listens for volume changes, the volume keys are handled by the observer
        if (volumeListening && (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            // Returning true consumes the key, so super.onKeyDown never sees it and cannot change
            // the volume as well.
            volumeObserver.adjustVolume(keyCode);
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void callWebJsVolume(com.baidu.homework.activity.live.web.observer.VolumeEvent volumeEvent) {
        if (PatchProxy.proxy(new Object[]{volumeEvent}, this, changeQuickRedirect, false, 3360, new Class[]{com.baidu.homework.activity.live.web.observer.VolumeEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Type 1 with non-empty data starts listening, with that data as the action type. Any
        // other event stops and discards the observer, including a null event or type 1 with empty
        // data. For example, type 1 with "a" starts listening, and type 0 stops it.
        if (volumeEvent != null && volumeEvent.type == 1 && !TextUtils.isEmpty(volumeEvent.data)) {
            startVolumeListening(volumeEvent.data);
        } else {
            stopVolumeObserver();
        }
    }

    private void startVolumeListening(final String actionType) {
        if (PatchProxy.proxy(new Object[]{actionType}, this, changeQuickRedirect, false, 3361, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is set before the active check, so the volume keys are consumed even when an
        // observer is already running. In that case the existing listener keeps the earlier
        // action_type, and the new actionType is not used.
        volumeListening = true;
        if (volumeObserver != null && volumeObserver.isActive()) {
            return;
        }
        // stopVolumeObserver has nulled any stopped observer, so a new VolumeChangeObserver is
        // built here. An existing but inactive observer is reused.
        if (volumeObserver == null) {
            volumeObserver = new VolumeChangeObserver(this);
        }
        // The maximum is read once and captured in the listener with actionType, so every callback
        // divides by the value seen at start.
        final int maxVolume = volumeObserver.getMaxVolume();
        volumeObserver.setListener(volume -> sendVolumeCallback(maxVolume, actionType, volume));
        volumeObserver.start();
    }

    /**
     * Builds {"action_type": actionType, "data": {"data": {"volume": v}, "code": 0, "msg":
     * "success"}}, where v is the fraction of the maximum. Volume 5 of 15 gives about 0.333, and
     * 15 of 15 gives 1.0.
     */
    private void sendVolumeCallback(int maxVolume, String actionType, int volume) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(maxVolume), actionType, Integer.valueOf(volume)}, this, changeQuickRedirect, false, 3366, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject callback = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            // With maxVolume 0, the division gives NaN or Infinity, which JSONObject.put rejects
            // with JSONException. The catch then leaves callback empty, and the page receives {}.
            data.put("volume", ((float) volume) / ((float) maxVolume));
            JSONObject response = new JSONObject();
            response.put("data", data);
            response.put("code", 0);
            response.put("msg", "success");
            callback.put("action_type", actionType);
            callback.put("data", response);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is inlined into a javascript: URL that calls NATIVE_CALLBACK. The trailing
        // void(0) makes the URL evaluate to undefined, so the result does not replace the page
        // content.
        this.webView.loadUrl("javascript:NATIVE_CALLBACK(" + callback + ");void(0);");
    }

    private void stopVolumeObserver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no observer, this only clears the flag. Otherwise the observer is stopped and
        // dropped, so the next start builds a new one.
        volumeListening = false;
        if (volumeObserver != null) {
            volumeObserver.stop();
            volumeObserver = null;
        }
    }

    @Override
    public void initWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The page's start is reported before super.initWebView, so hybridParamsInfo must already
        // be set when this runs.
        LiveStatistics.instance.reportStart(hybridParamsInfo.pageId);
        super.initWebView();
        // Deer attaches to mRootView only after the base initialisation has run, and
        // WebViewInitializer then runs on this.webView last.
        if (deerController != null && deerController.isEnabled()) {
            deerController.attachView(mRootView);
        }
        new WebViewInitializer().initialize(this.webView);
    }

    @Override
    public void onLoadProgress(int progress) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(progress)}, this, changeQuickRedirect, false, 3364, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only progress 100 counts as complete in the statistics. Every value, including 100, is
        // passed to deerController as a step, whether or not it is enabled.
        if (progress == 100) {
            LiveStatistics.instance.reportComplete(hybridParamsInfo.pageId);
        }
        if (deerController != null) {
            deerController.reportStep(progress);
        }
    }

    @Override
    public void onLoadFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A load failure is reported with code "402", while a page finish after an error uses
        // "401". The retry view and Deer's LOAD_FAIL status follow.
        LiveStatistics.instance.reportFail(hybridParamsInfo.pageId, "402");
        getProviderFactory().getLoadingProvider().showLoadingErrorRetry();
        if (deerController != null) {
            deerController.reportStatus(DeerLoadStatus.LOAD_FAIL);
        }
    }

    /**
     * Always returns false, with no PatchProxy check; this class shows loading through the
     * provider from getProviderFactory().
     */
    @Override
    public boolean isDefaultLoadingEnable() {
        return false;
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3368, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.web.LiveCacheHybridActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.activity.live.web.LiveCacheHybridActivity", "onRestart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is boxed as a Byte of 1 or 0 for PatchProxy, as forbidBack and isFinish do
        // in IntentBuilder.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3369, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.web.LiveCacheHybridActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Fluent builder around one Intent aimed at this activity. Each setter writes its extras and
     * returns this, so calls chain. build returns that same Intent, so setters called afterwards
     * still change it.
     */
    public static class IntentBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        Intent intent;

        public IntentBuilder(Context context) {
            this.intent = new Intent(context, LiveCacheHybridActivity.class);
        }

        /**
         * Returns the live Intent rather than a copy.
         */
        public Intent build() {
            return this.intent;
        }

        public IntentBuilder inputHtml(String inputHtml) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{inputHtml}, this, changeQuickRedirect, false, 3381, new Class[]{String.class}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            intent.putExtra("inputHtml", inputHtml);
            return this;
        }

        public IntentBuilder hideNav(int hideNav) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(hideNav)}, this, changeQuickRedirect, false, 3382, new Class[]{Integer.TYPE}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            intent.putExtra("hideNav", hideNav);
            return this;
        }

        public IntentBuilder hideStatus(int hideStatus) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(hideStatus)}, this, changeQuickRedirect, false, 3383, new Class[]{Integer.TYPE}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            intent.putExtra("hideStatus", hideStatus);
            return this;
        }

        public IntentBuilder landscapeType(int landscapeType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(landscapeType)}, this, changeQuickRedirect, false, 3384, new Class[]{Integer.TYPE}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            intent.putExtra("landscapeType", landscapeType);
            return this;
        }

        public IntentBuilder isLandscape(int isLandscape) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(isLandscape)}, this, changeQuickRedirect, false, 3385, new Class[]{Integer.TYPE}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            intent.putExtra("isLandscape", isLandscape);
            return this;
        }

        public IntentBuilder url(String url) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 3386, new Class[]{String.class}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            intent.putExtra("url", url);
            return this;
        }

        public IntentBuilder staticTitle(String staticTitle) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{staticTitle}, this, changeQuickRedirect, false, 3387, new Class[]{String.class}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            // The same title is written under both "staticTitle" and "ZybStaticTitle", so a reader
            // of either key sees it.
            intent.putExtra("staticTitle", staticTitle);
            intent.putExtra("ZybStaticTitle", staticTitle);
            return this;
        }

        public IntentBuilder forbidBack(boolean forbidBack) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(forbidBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3390, new Class[]{Boolean.TYPE}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            intent.putExtra("forbidBack", forbidBack);
            return this;
        }

        public IntentBuilder isFinish(boolean isFinish) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Byte.valueOf(isFinish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3391, new Class[]{Boolean.TYPE}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            intent.putExtra("isFinish", isFinish);
            return this;
        }

        public IntentBuilder postFunction(int postFunction, String postParam) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(postFunction), postParam}, this, changeQuickRedirect, false, 3392, new Class[]{Integer.TYPE, String.class}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            // The function id and its parameter are stored as two separate extras.
            intent.putExtra("postFunction", postFunction);
            intent.putExtra("postParam", postParam);
            return this;
        }

        public IntentBuilder staBarFull(int staBarFull) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(staBarFull)}, this, changeQuickRedirect, false, 3395, new Class[]{Integer.TYPE}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            intent.putExtra("staBarFull", staBarFull);
            return this;
        }

        public IntentBuilder loadingType(int loadingType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(loadingType)}, this, changeQuickRedirect, false, 3396, new Class[]{Integer.TYPE}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            intent.putExtra("loadingType", loadingType);
            return this;
        }

        public IntentBuilder dialogConfig(String dialogTitle, String dialogSubTitle, String dialogPositiveText, String dialogNegativeText, int dialogCloseBtn) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{dialogTitle, dialogSubTitle, dialogPositiveText, dialogNegativeText, Integer.valueOf(dialogCloseBtn)}, this, changeQuickRedirect, false, 3397, new Class[]{String.class, String.class, String.class, String.class, Integer.TYPE}, IntentBuilder.class);
            if (result.isSupported) {
                return (IntentBuilder) result.result;
            }
            // Stores all five dialog values in one call. A null string is stored as a null extra
            // rather than being skipped.
            intent.putExtra("dialogTitle", dialogTitle);
            intent.putExtra("dialogSubTitle", dialogSubTitle);
            intent.putExtra("dialogPositiveText", dialogPositiveText);
            intent.putExtra("dialogNegativeText", dialogNegativeText);
            intent.putExtra("dialogCloseBtn", dialogCloseBtn);
            return this;
        }
    }
}
