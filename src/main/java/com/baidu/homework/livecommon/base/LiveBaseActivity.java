package com.baidu.homework.livecommon.base;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.activity.base.TitleActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.livecommon.util.ToastUtils2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of the live module's pages: reads its intent in receiveInputBundleParameter, turns to
 * landscape when the intent asks (INPUT_NEED_LANDSCAPE) or else to portrait unless
 * setPageOrientation says no; the title bar comes from TitleActivity.
 */
public class LiveBaseActivity extends TitleActivity {
    public static final String INPUT_NEED_LANDSCAPE = "INPUT_NEED_LANDSCAPE";

    /** True while the page's window is attached; dialogs show only then. */
    public boolean mIsWindowAttach;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BroadcastReceiver netReceiver;
    private final Map<Class<?>, IPresenter> presenters = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null && intent.getBooleanExtra(INPUT_NEED_LANDSCAPE, false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else if (setPageOrientation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        receiveInputBundleParameter(intent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsWindowAttach = true;
    }

    @Override
    public void onDetachedFromWindow() {
        mIsWindowAttach = false;
        super.onDetachedFromWindow();
    }

    /** Reads the page's input; called in onCreate, and again by pages that take new intents. */
    public void receiveInputBundleParameter(Intent intent) {
    }

    /** True keeps the page in portrait. */
    public boolean setPageOrientation() {
        return true;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /** Tells the user, while the page is open, when the network goes away. */
    public void setNetChangeListener() {
        if (netReceiver != null) return;
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!isInitialStickyBroadcast() && !NetworkUtils.isNetworkConnected()) {
                    ToastUtils2.showToast("网络连接已断开");
                }
            }
        };
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The presenter kept under the class, or null. */
    public IPresenter getPresenter(Class<?> clazz) {
        return presenters.get(clazz);
    }

    public void addPresenter(Class<?> clazz, IPresenter presenter) {
        presenters.put(clazz, presenter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (IPresenter presenter : new ArrayList<>(presenters.values())) presenter.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (IPresenter presenter : new ArrayList<>(presenters.values())) presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (IPresenter presenter : new ArrayList<>(presenters.values())) presenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (IPresenter presenter : new ArrayList<>(presenters.values())) presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (IPresenter presenter : new ArrayList<>(presenters.values())) presenter.onDestroy();
        presenters.clear();
        handler.removeCallbacksAndMessages(null);
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
            netReceiver = null;
        }
    }

    public void hideTitleBar() {
        setTitleVisible(false);
        ActionBar bar = getActionBar();
        if (bar != null) bar.hide();
    }

    /** Hands a page result to the web actions of the web view that wait for one. */
    public void onWebActionActivityResult(HybridWebView webView, int requestCode, int resultCode, Intent data) {
        if (webView != null) {
            webView.onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
