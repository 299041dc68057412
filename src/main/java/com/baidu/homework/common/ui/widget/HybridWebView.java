package com.baidu.homework.common.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.baidu.homework.activity.web.actions.WebAction;
import com.syronix.action.HybridActionManager;
import com.syronix.common.web.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A web view with the app's JS bridge. A page calls an action by name with JSON parameters and the
 * name of its JS answer function:
 * {@code window.HybridBridge.call("zybGetSYSVolume", "{}", "onVolume")}.
 * The action is found in this order: the actions registered on this view, the page's action
 * listeners, then the action finders. The action answers through its {@link JsCallback}, and the
 * answer runs in the page as {@code onVolume(<answer>)}. A name nothing knows gets
 * {@code {"errNo":-1,"errMsg":"no such action"}}.
 */
public class HybridWebView extends WebView {
    private static final String TAG = "HybridWebView";
    public static final String BRIDGE_NAME = "HybridBridge";

    private final Map<String, WebAction> hereditaryActions = new HashMap<>();
    private final List<ActionListener> actionListeners = new ArrayList<>();
    /** The latest action of each name since the last page result: each hears the next one. */
    private final Map<String, WebAction> resultActions = new java.util.LinkedHashMap<>();
    private PageStatusListener pageStatusListener;

    public HybridWebView(Context context) {
        super(context);
        init();
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return isBlocked(url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                HybridWebView.this.onPageStarted(url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                HybridWebView.this.onPageFinished(url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                HybridWebView.this.onReceivedError(errorCode, description, failingUrl);
            }
        });
        setWebChromeClient(new WebChromeClient());
    }

    protected void onPageStarted(String url, Bitmap favicon) {
        if (pageStatusListener != null) {
            pageStatusListener.onPageStarted(this, url, favicon);
        }
    }

    protected void onPageFinished(String url) {
        if (pageStatusListener != null) {
            pageStatusListener.onPageFinished(this, url);
        }
    }

    protected void onReceivedError(int errorCode, String description, String failingUrl) {
        if (pageStatusListener != null) {
            pageStatusListener.onReceivedError(this, errorCode, description, failingUrl);
        }
    }

    public void setPageStatusListener(PageStatusListener listener) {
        pageStatusListener = listener;
    }

    public PageStatusListener getPageStatusListener() {
        return pageStatusListener;
    }

    public void addActionListener(ActionListener listener) {
        actionListeners.add(listener);
    }

    /** An action this view answers itself under the name, before the listeners and finders. */
    public void registerHereditrayAction(String actionName, WebAction action) {
        hereditaryActions.put(actionName, action);
    }

    /** Runs the named action for the page; the answer goes to the page's function callbackName. */
    public void callAction(String actionName, JSONObject params, String callbackName) {
        JsCallback callback = new JsCallback(callbackName, this);
        if (params == null) {
            params = new JSONObject();
        }
        WebAction action = hereditaryActions.get(actionName);
        if (action == null && !actionListeners.isEmpty()) {
            for (ActionListener listener : new ArrayList<>(actionListeners)) {
                listener.onAction(actionName, params, callback);
            }
            return;
        }
        if (action == null) {
            action = HybridActionManager.getInstance().getWebAction(this, actionName);
        }
        if (action == null) {
            try {
                callback.call(new JSONObject().put("errNo", -1).put("errMsg", "no such action: " + actionName));
            } catch (JSONException ignored) {
            }
            return;
        }
        resultActions.put(actionName, action);
        try {
            action.onAction(getActivity(), params, callback);
        } catch (JSONException e) {
            resultActions.remove(actionName);
            Log.w(TAG, actionName + ": " + e.getMessage());
            try {
                callback.call(new JSONObject().put("errNo", -1).put("errMsg", actionName + ": " + e.getMessage()));
            } catch (JSONException ignored) {
            }
        }
    }

    /** Hands a page result to the actions this view ran since the last one. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        List<WebAction> actions = new ArrayList<>(resultActions.values());
        resultActions.clear();
        for (WebAction action : actions) {
            action.onActivityResult(activity, this, requestCode, resultCode, data);
        }
    }

    /** The activity this view is shown in, or null. */
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The object pages see as window.HybridBridge. */
    private class Bridge {
        @JavascriptInterface
        public void call(final String actionName, final String params, final String callbackName) {
            post(new Runnable() {
                @Override
                public void run() {
                    JSONObject json;
                    try {
                        json = TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params);
                    } catch (JSONException e) {
                        json = new JSONObject();
                    }
                    callAction(actionName, json, callbackName);
                }
            });
        }
    }

    /** The answer to one call of a page: it runs callbackName(answer) in the page. */
    public static class JsCallback {
        private final String callbackName;
        private final WebView webview;

        public JsCallback(String callbackName, WebView webview) {
            this.callbackName = callbackName;
            this.webview = webview;
        }

        public WebView getWebview() {
            return webview;
        }

        public void call(JSONObject data) {
            call(data == null ? "{}" : data.toString());
        }

        public void call(String data) {
            if (webview == null || TextUtils.isEmpty(callbackName)) {
                return;
            }
            String value = data == null ? "null"
                    : data.startsWith("{") || data.startsWith("[") ? data : JSONObject.quote(data);
            final String js = "if(window." + callbackName + "){window." + callbackName + "(" + value + ")}void(0);";
            webview.post(new Runnable() {
                @Override
                public void run() {
                    webview.evaluateJavascript(js, null);
                }
            });
        }
    }

    /** Takes the page's actions in place of the finders. */
    public interface ActionListener {
        void onAction(String actionName, JSONObject params, JsCallback callback);
    }

    public interface PageStatusListener {
        void onPageStarted(WebView webView, String url, Bitmap favicon);

        void onPageFinished(WebView webView, String url);

        void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);
    }

    /** A page listener that remembers whether the page's load failed. */
    public static abstract class PageStatusAdapter implements PageStatusListener {
        public boolean isReceivedError;

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            isReceivedError = false;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            isReceivedError = true;
        }
    }
}
