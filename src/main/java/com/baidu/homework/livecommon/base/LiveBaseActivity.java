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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.livecommon.util.ToastUtils2;
import com.syronix.airclass.R;

/**
 * Base of the live module's pages: reads its intent in receiveInputBundleParameter, turns to
 * landscape when the intent asks (INPUT_NEED_LANDSCAPE) or else to portrait unless
 * setPageOrientation says no, and puts a title bar (back, title, right button, line) above the
 * content that setContentView gets.
 */
public class LiveBaseActivity extends YKBaseActivity {
    public static final String INPUT_NEED_LANDSCAPE = "INPUT_NEED_LANDSCAPE";

    protected View mTitleBar;
    private TextView titleText;
    private View titleLine;
    private ImageButton leftButton;
    private View rightButton;
    private TextView rightTextView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BroadcastReceiver netReceiver;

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

    /** Reads the page's input; called in onCreate, and again by pages that take new intents. */
    public void receiveInputBundleParameter(Intent intent) {
    }

    /** True keeps the page in portrait. */
    public boolean setPageOrientation() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBar = getLayoutInflater().inflate(R.layout.live_base_title_bar, root, false);
        root.addView(mTitleBar);
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        titleText = mTitleBar.findViewById(R.id.live_title_text);
        titleLine = mTitleBar.findViewById(R.id.live_title_line);
        leftButton = mTitleBar.findViewById(R.id.live_title_left_btn);
        rightButton = mTitleBar.findViewById(R.id.live_title_right_btn);
        rightTextView = mTitleBar.findViewById(R.id.live_title_right_tv);
        leftButton.setOnClickListener(v -> onBackPressed());
        rightButton.setOnClickListener(this::onRightButtonClicked);
    }

    /** The layout alone, with no title bar, for pages that draw their own or none. */
    public void setContentView(int layoutResID, boolean withoutTitleBar) {
        if (withoutTitleBar) {
            super.setContentView(getLayoutInflater().inflate(layoutResID, null));
        } else {
            setContentView(layoutResID);
        }
    }

    /** Colours the page behind its content (0: see-through, over the page below). */
    public void setContentBackground(int color) {
        getWindow().getDecorView().setBackgroundColor(color);
        findViewById(android.R.id.content).setBackgroundColor(color);
    }

    public void setTitleVisible(boolean visible) {
        if (mTitleBar != null) mTitleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(String text) {
        if (titleText != null) titleText.setText(text);
    }

    public void setTitleText(int resId) {
        setTitleText(getString(resId));
    }

    public void setTitleLineVisible(boolean visible) {
        if (titleLine != null) titleLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftButtonIcon(int resId) {
        if (leftButton != null) leftButton.setImageResource(resId);
    }

    public void setRightButtonText(String text) {
        if (rightButton == null) return;
        rightButton.setVisibility(View.VISIBLE);
        rightTextView.setText(text);
    }

    public void setRightButtonText(String text, int colorResId) {
        setRightButtonText(text);
        if (rightTextView != null) rightTextView.setTextColor(getResources().getColor(colorResId));
    }

    public void setRightButtonText(int resId) {
        setRightButtonText(getString(resId));
    }

    public void setRightEnabled(boolean enabled) {
        if (rightButton == null) return;
        rightButton.setEnabled(enabled);
        rightTextView.setEnabled(enabled);
    }

    /** Shows (true) or hides the right button. */
    public void setRightInVisible(boolean visible) {
        if (rightButton != null) rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public View getRightButton() {
        return rightButton;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    /** A tap on the right button. */
    public void onRightButtonClicked(View v) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
}
