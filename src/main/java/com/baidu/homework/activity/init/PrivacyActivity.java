/*
 * Shows a web page under a text title, with the url and title both passed in through the intent
 * that createIntent builds. onCreate copies the two extras into fields before initView runs,
 * because initView reads them to set the title view and to choose what to load. initView enables
 * JavaScript, turns off caching and installs a WebViewClient, so page loads stay inside this
 * WebView. It may then rewrite the URL with an added query parameter before loading it. Each
 * method first lets a registered patch handle the call and returns early if one does.
 */
package com.baidu.homework.activity.init;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.baidu.homework.common.utils.StringUtils;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.R;

import java.util.Set;

public class PrivacyActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String title;
    private String url;

    public static Intent createIntent(Context context, String url, String title) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, title}, null, changeQuickRedirect, true, 968, new Class[]{Context.class, String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing PrivacyActivity in the task
        // is reused rather than stacked again.
        intent.setFlags(67108864);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 969, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.init.PrivacyActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // Either extra may be absent, which leaves the field null. A null or empty url skips the
        // rewrite in initView.
        this.url = getIntent().getStringExtra("url");
        this.title = getIntent().getStringExtra("title");
        // 1 is Window.FEATURE_NO_TITLE. requestWindowFeature must be called before setContentView,
        // or the platform throws.
        requestWindowFeature(1);
        setContentView(R.layout.activity_rivacy);
        initView();
        ActivityAgent.onTrace("com.baidu.homework.activity.init.PrivacyActivity", "onCreate", false);
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 970, new Class[0], Void.TYPE).isSupported) {
            ((TextView) findViewById(com.dradenor.ai.R.id.title_name)).setText(this.title);
            WebView webView = (WebView) findViewById(R.id.web_root);
            WebSettings webSetting = webView.getSettings();
            webView.requestFocusFromTouch();
            webSetting.setJavaScriptEnabled(true);
            // 2 is WebSettings.LOAD_NO_CACHE, so each load fetches the page from the network
            // instead of the cache.
            webSetting.setCacheMode(2);
            // Setting any WebViewClient keeps navigation inside this WebView instead of handing
            // URLs to another app.
            webView.setWebViewClient(new WebViewClient() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                }
            });
            // The rewrite changes only this.url, and that value is what loadUrl receives below. If
            // parsing or rebuilding throws, for example because getQueryParameterNames rejects an
            // opaque URI, the stack trace is printed and the original url is loaded unchanged.
            String rawUrl = this.url;
            if (!StringUtils.isEmpty(rawUrl)) {
                if (!rawUrl.contains("")) {
                    try {
                        Uri compileUri = Uri.parse(rawUrl);
                        Set<String> params = compileUri.getQueryParameterNames();
                        if (params.isEmpty() || !params.contains("")) {
                            // The parameter is appended only when the existing query lacks the
                            // checked name, so a URL that already carries it is left as is.
                            this.url = compileUri.buildUpon().appendQueryParameter("", "demochannel").build().toString();
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            webView.loadUrl(this.url);
        }
    }

    /**
     * Its public signature, taking a View, matches what an android:onClick layout attribute
     * requires. It only finishes the activity.
     */
    public void onLeftButtonClicked(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 971, new Class[]{View.class}, Void.TYPE).isSupported) {
            finish();
        }
    }

    @Override
    public void onRestart() {
        // The lifecycle overrides below each wrap the super call in a start trace and an end
        // trace. onWindowFocusChanged records only the start trace.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 974, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.init.PrivacyActivity", "onRestart", true);
        super.onRestart();
        ActivityAgent.onTrace("com.baidu.homework.activity.init.PrivacyActivity", "onRestart", false);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 973, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.init.PrivacyActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.baidu.homework.activity.init.PrivacyActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 972, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.init.PrivacyActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.baidu.homework.activity.init.PrivacyActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 975, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ActivityAgent.onTrace("com.baidu.homework.activity.init.PrivacyActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
