/*
 * Shows one splash ad from the ad exchange and reports when it ends. start sends the request, and
 * an empty or failed answer goes straight to end. Otherwise show lays the ad over the container,
 * reports its show URL, calls onSplashStart and arms a timeout. The skip button and the timeout
 * end with no ad, while a tap on the ad reports its open URL and ends with that ad. The ended flag
 * lets end reach the listener at most once, and destroy sets it so nothing later reaches the
 * listener.
 */
package com.baidu.homework.activity.init.ad2.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.homework.activity.init.SplashListener;
import com.baidu.homework.activity.init.adx.AdxTracker;
import com.baidu.homework.activity.init.splash.SplashAdInfo;
import com.baidu.homework.activity.init.splash.SplashResult;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.AdxAdExchange;

/**
 * The launch screen's splash ad. It asks the ad exchange for the "splash" position and shows the
 * first ad over the container for SHOW_MILLIS, with a skip button; a tap on the ad opens it. It
 * always ends in listener.onSplashHide, at once when there is no ad or the request fails.
 */
public class AdSplashPresenter {
    private static final String POS_SPLASH = "splash";
    private static final long SHOW_MILLIS = 3000;

    private final Activity activity;
    private final SplashListener listener;
    private final ViewGroup container;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread, where the views are removed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout adView;
    private boolean ended;

    public AdSplashPresenter(Activity activity, SplashListener listener, ViewGroup container) {
        this.activity = activity;
        this.listener = listener;
        this.container = container;
    }

    public void start() {
        NetworkClient.request(activity, AdxTracker.buildInput(POS_SPLASH),
                new NetworkClient.SuccessListener<AdxAdExchange>() {
                    @Override
                    public void onResponse(AdxAdExchange response) {
                        if (response == null || response.list == null || response.list.isEmpty()) {
                            end(null);
                        } else {
                            show(new SplashAdInfo(response.list.get(0)));
                        }
                    }
                }, new NetworkClient.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        end(null);
                    }
                });
    }

    private void show(SplashAdInfo info) {
        // A response that arrives after destroy or end adds nothing.
        if (ended) {
            return;
        }
        adView = new FrameLayout(activity);
        adView.setBackgroundColor(Color.rgb(0x3D, 0x7E, 0xFF));
        TextView label = new TextView(activity);
        label.setText("广告");
        label.setTextColor(Color.WHITE);
        label.setTextSize(28);
        adView.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView skip = new TextView(activity);
        skip.setText("跳过");
        skip.setTextColor(Color.WHITE);
        skip.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        // Padding and margins are raw pixels, not scaled by screen density.
        skip.setPadding(32, 16, 32, 16);
        FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        skipParams.setMargins(48, 96, 48, 48);
        adView.addView(skip, skipParams);
        adView.setOnClickListener(v -> {
            AdxTracker.report(info.rdposturl);
            // Passing the ad lets SplashResult.doJump open its adurl; skip and timeout pass null,
            // so no page opens.
            end(info);
        });
        skip.setOnClickListener(v -> end(null));
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        AdxTracker.report(info.thirdadurl);
        listener.onSplashStart(info);
        // After 3000 ms with no tap, the ad ends as if skipped.
        handler.postDelayed(() -> end(null), SHOW_MILLIS);
    }

    private void end(SplashAdInfo clicked) {
        if (ended) {
            return;
        }
        // Set before removeAd and the listener call, so a second trigger, such as a tap racing the
        // timeout, returns at once.
        ended = true;
        removeAd();
        listener.onSplashHide(new SplashResult(activity, clicked));
    }

    /**
     * Drops the ad without telling the listener.
     */
    public void destroy() {
        ended = true;
        removeAd();
    }

    private void removeAd() {
        // Drops the pending timeout so it cannot fire after a skip, tap or destroy.
        handler.removeCallbacksAndMessages(null);
        if (adView != null) {
            container.removeView(adView);
            adView = null;
        }
    }
}
