package com.syronix.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.common.web.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The web view of the app's web pages: JavaScript and web storage on, pages cached the default way.
 * It remembers which page container made it and when, for the page load log. loadCachedUrl fetches
 * a page itself and keeps it, so the page shows again without the network; a failed fetch goes to
 * the url load listener.
 */
public class CacheHybridWebView extends HybridWebView {
    private static final ExecutorService FETCHER = Executors.newSingleThreadExecutor();
    private static final Map<String, String> PAGES = new HashMap<>();
    private String containerName;
    private long containerCreateTime;
    private UrlLoadListener urlLoadListener;

    /** Hears when a page cannot be fetched. */
    public interface UrlLoadListener {
        void onError(WebView webView, IOException e, String url);
    }

    /** hardwareAccelerated false draws in software, for devices whose web view draws badly otherwise. */
    public CacheHybridWebView(Context context, boolean hardwareAccelerated) {
        super(context);
        if (!hardwareAccelerated) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    public String getContainerName() {
        return containerName;
    }

    public void setContainerName(String containerName) {
        this.containerName = containerName;
    }

    public long getContainerCreateTime() {
        return containerCreateTime;
    }

    public void setContainerCreateTime(long containerCreateTime) {
        this.containerCreateTime = containerCreateTime;
    }

    public void setUrlLoadListener(UrlLoadListener listener) {
        urlLoadListener = listener;
    }

    /** Shows the page of an http(s) url from the cache, or fetches and keeps it first. */
    public void loadCachedUrl(final String url) {
        String html;
        synchronized (PAGES) {
            html = PAGES.get(url);
        }
        if (html != null) {
            loadDataWithBaseURL(url, html, "text/html", "utf-8", url);
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        FETCHER.execute(() -> {
            try {
                String page = fetch(url);
                synchronized (PAGES) {
                    PAGES.put(url, page);
                }
                main.post(() -> loadDataWithBaseURL(url, page, "text/html", "utf-8", url));
            } catch (IOException e) {
                main.post(() -> {
                    if (urlLoadListener != null) {
                        urlLoadListener.onError(this, e, url);
                    }
                });
            }
        });
    }

    private static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
