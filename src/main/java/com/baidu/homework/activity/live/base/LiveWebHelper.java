package com.baidu.homework.activity.live.base;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebChromeClient;

import com.baidu.homework.base.Callback;
import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.syronix.common.web.WebView;

/** URLs and title of the live module's web pages. */
public class LiveWebHelper {

    /** A path becomes a URL of the backend; a page of the backend gets the common parameters. */
    public static String processUrl(String url) {
        if (url == null) {
            return null;
        }
        if (!url.startsWith("http") && !url.contains("://")) {
            url = HostConfig.getHost() + (url.startsWith("/") ? "" : "/") + url;
        }
        String host = Uri.parse(url).getHost();
        if (host != null && host.equals(Uri.parse(HostConfig.getHost()).getHost())) {
            url = LiveCommonHelper.addCommonParams(url);
        }
        return url;
    }

    /** The URL with key=value added; an empty value adds nothing. */
    public static String appendParam(String url, String key, String value) {
        if (url == null || TextUtils.isEmpty(value)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    /** The page's title goes to the callback each time the page names it or finishes loading. */
    public static void bindWebView(Activity activity, HybridWebView webView, final Callback<String> titleCallback) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                titleCallback.callback(title);
            }
        });
        webView.setPageStatusListener(new HybridWebView.PageStatusAdapter() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                titleCallback.callback(view.getTitle());
            }
        });
    }
}
