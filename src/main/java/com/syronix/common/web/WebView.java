package com.syronix.common.web;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;

/**
 * The app's web view. A "javascript:" url runs its script in the page shown. With the domain monitor on it logs the host of each page it loads; with the
 * domain blocker on it stays on the host of its first page and does not follow links elsewhere.
 */
public class WebView extends android.webkit.WebView {
    private static final String TAG = "WebView";
    private boolean domainMonitorEnabled;
    private boolean domainBlockerEnabled;
    private String firstHost;

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDomainMonitorEnabled(boolean enabled) {
        domainMonitorEnabled = enabled;
    }

    public void setDomainBlockerEnabled(boolean enabled) {
        domainBlockerEnabled = enabled;
    }

    /** A "javascript:" url runs in the page shown, without leaving it. */
    @Override
    public void loadUrl(String url) {
        if (url != null && url.startsWith("javascript:")) {
            evaluateJavascript(url.substring("javascript:".length()), null);
            return;
        }
        if (url != null) {
            String host = Uri.parse(url).getHost();
            if (firstHost == null) {
                firstHost = host;
            }
            if (domainMonitorEnabled) {
                Log.i(TAG, "load " + host);
            }
        }
        super.loadUrl(url);
    }

    /** Whether a navigation to this url is refused by the domain blocker. */
    public boolean isBlocked(String url) {
        if (!domainBlockerEnabled || firstHost == null || url == null) {
            return false;
        }
        return !firstHost.equals(Uri.parse(url).getHost());
    }
}
