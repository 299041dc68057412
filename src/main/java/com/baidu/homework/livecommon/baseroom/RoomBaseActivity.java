/*
 * Base of the room pages. It passes network changes and the user leaving the app to hooks a
 * subclass can override, and tracks in mIsStop whether the page is stopped. The network receiver
 * is registered only by setContentView(int, boolean). onDestroy drops pending posted runnables and
 * unregisters the receiver, ignoring the error raised when it was never registered.
 */
package com.baidu.homework.livecommon.baseroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.common.logger.Logger;

/**
 * Base of the room pages: a landscape page kept on screen that tells its subclass when the network
 * changes and when the user leaves with the home key.
 */
public class RoomBaseActivity extends LiveBaseActivity {
    public static final Logger L = new Logger("LiveRoom", true);
    protected final String TAG = getClass().getSimpleName();
    protected boolean mIsStop;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registering for this broadcast delivers the last sticky one at once. Skipping it
            // means onNetChange fires only on changes that come after registration.
            if (!isInitialStickyBroadcast()) onNetChange();
        }
    };

    /** full: the room covers the whole screen, with no title bar. */
    public void setContentView(int layoutResID, boolean full) {
        setContentView(layoutResID);
        if (full) hideTitleBar();
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void onNetChange() {
    }

    public void onHomeKeyEnent() {
        L.e(TAG, "home key");
    }

    @Override
    protected void onStart() {
        super.onStart();
        mIsStop = false;
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // onUserLeaveHint fires when the user chooses to leave the page, such as with the home
        // key, so it is reported as a home-key event.
        onHomeKeyEnent();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsStop = true;
    }

    @Override
    protected void onDestroy() {
        // Pending runnables are removed first, so none of them runs on a destroyed page.
        handler.removeCallbacksAndMessages(null);
        try {
            unregisterReceiver(netReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        super.onDestroy();
    }
}
