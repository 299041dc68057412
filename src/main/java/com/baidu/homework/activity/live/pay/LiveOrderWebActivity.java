/*
 * Hosts an order web page in a HybridWebView. The four-argument createIntent packs the url, title
 * and source into extras, and the five-argument overload also adds a script string. onCreate reads
 * these extras, wires the views and starts login when no user is signed in. Each resume calls
 * refreshWebView. On the first call it builds and loads the URL, and on later calls it loads
 * evalStr into the page. Web actions are resolved through HybridActionManager; those that need an
 * activity result are queued and then drained in onActivityResult, which also handles the login
 * result. Back navigation walks the web history before leaving the screen.
 */
package com.baidu.homework.activity.live.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.homework.activity.base.TitleActivity;
import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.activity.web.actions.RWebAction;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.login.LoginManager;
import com.baidu.homework.common.ui.dialog.LoadingDialog;
import com.baidu.homework.common.ui.list.core.StateViewHelper;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.action.HybridActionManager;
import com.syronix.airclass.R;
import com.syronix.common.web.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class LiveOrderWebActivity extends TitleActivity {
    /**
     * Every method passes this to PatchProxy.proxy first. When the returned result reports
     * isSupported, the method returns that result, or just returns, and skips the rest of its
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to LoginManager.login in onCreate and matched in onActivityResult. A match either
     * finishes the screen or refreshes the page, depending on the login state.
     */
    public static int loginRequestCode = 1234;
    HybridWebView webView;
    StateViewHelper stateView;
    private LinearLayout rootLayout;
    /**
     * Holds web actions whose isNeedOnActiviyResult flag is set, in the order they were triggered.
     * onActivityResult empties the list, and an action whose onAction throws a JSONException is
     * removed at once.
     */
    List<WebAction> pendingActions = new ArrayList<WebAction>();
    private LoadingDialog dialogHelper = new LoadingDialog();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by loadPageUrl after it calls loadUrl. From then on, refreshWebView loads evalStr
     * instead of reloading the page.
     */
    private boolean urlLoaded = false;
    /**
     * The title from the intent. When it is non-empty it overrides every page title in
     * updateTitle.
     */
    private String title;
    private String from;
    public String url;
    /**
     * onCreate replaces this default with the "evalstr" extra. That extra is only present when the
     * five-argument createIntent built the intent, so otherwise the field becomes null.
     */
    public String evalStr = "";

    /**
     * Delegates to the four-argument overload, then adds evalStr under the "evalstr" key that
     * onCreate reads.
     */
    public static Intent createIntent(Context context, String url, String title, String from, String evalStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, title, from, evalStr}, null, changeQuickRedirect, true, 2592, new Class[]{Context.class, String.class, String.class, String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = createIntent(context, url, title, from);
        intent.putExtra("evalstr", evalStr);
        return intent;
    }

    public static Intent createIntent(Context context, String url, String title, String from) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, title, from}, null, changeQuickRedirect, true, 2593, new Class[]{Context.class, String.class, String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        // The extra keys "url", "title" and "cfrom" must match the keys read in onCreate.
        Intent intent = new Intent(context, LiveOrderWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("cfrom", from);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2594, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LiveOrderWebActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);
        Intent iten = getIntent();
        // With no intent, from, url, evalStr and title keep their defaults. The empty url then
        // makes loadPageUrl show a toast and finish.
        if (iten != null) {
            from = iten.getStringExtra("cfrom");
            url = iten.getStringExtra("url");
            evalStr = iten.getStringExtra("evalstr");
            title = iten.getStringExtra("title");
        }
        // Views are bound before login starts, because loadPageUrl and the retry listener both use
        // webView.
        initViews();
        if (!LoginManager.getInstance().isLogin()) {
            LoginManager.getInstance().login(this, loginRequestCode);
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LiveOrderWebActivity", "onCreate", false);
    }

    @Override
    public void updateTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 2595, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-empty intent title always wins over the title passed in. For example, with an
        // intent title "Order" and a page title "Pay", the bar shows "Order".
        if (TextUtils.isEmpty(this.title)) {
            super.updateTitle(title);
        } else {
            super.updateTitle(this.title);
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2596, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rootLayout = (LinearLayout) findViewById(com.dradenor.ai.R.id.webview_root_layout);
        webView = (HybridWebView) findViewById(com.dradenor.ai.R.id.web_hybridwebview);
        // The retry click on the error state reloads the current page in the web view.
        stateView = new StateViewHelper(this, com.dradenor.ai.R.id.webview_root_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2611, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                webView.reload();
            }
        });
        webView.addActionListener(new HybridWebView.ActionListener() {
            @Override
            public void onAction(String uri, final JSONObject httpParam, HybridWebView.JsCallback callback) {
                if (PatchProxy.proxy(new Object[]{uri, httpParam, callback}, this, changeQuickRedirect, false, 2612, new Class[]{String.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An unknown uri yields no action, so the JavaScript callback is never called for
                // it.
                WebAction action = HybridActionManager.getInstance().getWebAction(null, uri);
                if (action != null) {
                    // The action is queued before onAction runs. This way, a screen that the
                    // action opens can return its result to the action in onActivityResult.
                    if (action.isNeedOnActiviyResult) {
                        pendingActions.add(action);
                    }
                    try {
                        JSONObject jsonObject = httpParam;
                        // A request with no parameters reaches the action as an empty JSONObject,
                        // not as null.
                        if (httpParam == null) {
                            jsonObject = new JSONObject();
                        }
                        action.onAction(LiveOrderWebActivity.this, jsonObject, callback);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On failure the action is dequeued, and the page receives errNo -1 with
                        // the uri and the exception message. A second JSONException while building
                        // that reply is swallowed.
                        pendingActions.remove(action);
                        try {
                            callback.call(new JSONObject().put("errNo", -1).put("errMsg", uri + ": " + e.getMessage()));
                        } catch (JSONException ignored) {
                        }
                    }
                }
            }
        });
        webView.setPageStatusListener(new HybridWebView.PageStatusAdapter() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, changeQuickRedirect, false, 2613, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // isReceivedError comes from PageStatusAdapter. Both branches take the page title
                // when it is non-empty and differ only in which state view they show. The loading
                // dialog is hidden either way.
                if (isReceivedError) {
                    stateView.showView(StateViewHelper.ViewState.NO_NETWORK_VIEW);
                    if (!TextUtils.isEmpty(view.getTitle())) {
                        LiveOrderWebActivity.this.updateTitle(view.getTitle());
                    }
                } else {
                    stateView.showView(StateViewHelper.ViewState.MAIN_VIEW);
                    if (!TextUtils.isEmpty(view.getTitle())) {
                        LiveOrderWebActivity.this.updateTitle(view.getTitle());
                    }
                }
                LiveOrderWebActivity.this.hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 2614, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Marks the page as not ready and shows the loading dialog; onPageFinished hides
                // it again.
                LiveOrderWebActivity.this.setPageReady(false);
                LiveOrderWebActivity.this.showLoading();
            }
        });
    }

    private void loadPageUrl() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2597, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            // relative paths are prefixed with the base URL
            if (!url.startsWith("http") && !url.startsWith("zyb://")) {
                url = HostConfig.getHost() + url;
            }
            // Common parameters are added only when the url's host equals the host of HostConfig.
            // Other hosts, and urls whose parsed host is null, are loaded as they are.
            String host = Uri.parse(url).getHost();
            String baseHost = TextUtils.isEmpty(HostConfig.getHost()) ? "" : Uri.parse(HostConfig.getHost()).getHost();
            if (host != null && baseHost != null && host.equals(baseHost)) {
                url = LiveCommonHelper.addCommonParams(url);
            }
            webView.loadUrl(url);
            urlLoaded = true;
        } else {
            // An empty or null url shows a toast and closes the screen. The finish override may
            // then open the index screen.
            LoadingDialog.showToast(this, R.string.empty_page, false);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 2598, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Every queued action is removed whatever the requestCode is. Only RWebAction instances
        // receive the result; any other action is dropped.
        if (pendingActions.size() > 0) {
            while (pendingActions.size() > 0) {
                WebAction action = pendingActions.remove(0);
                if (action != null && (action instanceof RWebAction)) {
                    ((RWebAction) action).onActivityResult(this, webView, requestCode, resultCode, data);
                }
            }
        }
        // If the user is still not logged in after the login screen returns, the screen closes.
        // Otherwise refreshWebView loads the page, or loads evalStr if the page was already
        // loaded.
        if (requestCode == loginRequestCode) {
            if (!LoginManager.getInstance().isLogin()) {
                finish();
            } else {
                refreshWebView();
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2599, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LiveOrderWebActivity", "onResume", true);
        super.onResume();
        // Runs on every resume. The first run loads the page, and later runs load evalStr into the
        // web view.
        refreshWebView();
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LiveOrderWebActivity", "onResume", false);
    }

    private void refreshWebView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2600, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!urlLoaded) {
            loadPageUrl();
        } else if (webView != null) {
            webView.loadUrl(evalStr);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2601, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // The web view is detached from its parent and its children are removed before destroy is
        // called, and only when both views were bound.
        if (webView != null && rootLayout != null) {
            rootLayout.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2602, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When IndexActivity.isActive is false, the index screen is started before this screen
        // finishes.
        if (!IndexActivity.isActive) {
            startActivity(IndexActivity.createIntent(this));
        }
        super.finish();
    }

    @Override
    public void onLeftButtonClicked(View leftView) {
        if (PatchProxy.proxy(new Object[]{leftView}, this, changeQuickRedirect, false, 2603, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The title bar's left button and the system back key share the same history-aware back
        // logic.
        handleBack(true);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handleBack(false);
    }

    private void handleBack(boolean isLeft) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isLeft ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2605, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // When there is web history, the page goes back one step and then calls
            // window.nativeBack if the page defines it. Otherwise the default back handling of the
            // superclass runs. Any exception is printed and swallowed.
            if (webView.canGoBack()) {
                webView.goBack();
                webView.loadUrl("javascript:if(window&&window.nativeBack){window.nativeBack()}void(0);");
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each trace call marked true runs before the super call and its matching false call runs
        // after it, so the timing brackets the lifecycle step.
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LiveOrderWebActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LiveOrderWebActivity", "onRestart", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LiveOrderWebActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LiveOrderWebActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2610, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.live.pay.LiveOrderWebActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
