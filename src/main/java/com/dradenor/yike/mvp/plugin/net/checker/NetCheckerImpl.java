/*
 * Watches connectivity on the main thread and forwards what it sees to one INetCallback.
 * setCallback registers the connectivity receiver once, startChecker schedules the repeating
 * quality check, pauseCheckStream cancels it, and release cancels the check, drops the callback
 * and unregisters the receiver. The receiver and the check share the callback field, so both go
 * quiet once it is null.
 */
package com.dradenor.yike.mvp.plugin.net.checker;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.dradenor.yike.mvp.plugin.net.input.NetRequest;
import com.syronix.player.net.quality.NetQualityInfo;

/**
 * Watches the network for the room: each connectivity change goes to the callback, and while the
 * stream check runs, a quality reading every 2 s (level 1 on Wi-Fi or Ethernet, 2 on a mobile
 * network, 3 with none).
 */
public class NetCheckerImpl {
    private static final long CHECK_INTERVAL = 2000;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private INetCallback callback;
    /**
     * Guards register and unregister, so the receiver is registered at most once and is never
     * unregistered while not registered, which would throw.
     */
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registering for the connectivity action delivers the current sticky broadcast at
            // once; skipping it means only real changes after registration reach onNetChange.
            if (callback != null && !isInitialStickyBroadcast()) {
                callback.onNetChange();
            }
        }
    };

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            if (callback != null) {
                callback.qualityNotify(readQuality());
            }
            // Reschedules itself, so readings repeat every CHECK_INTERVAL until removeCallbacks
            // stops them.
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    public NetCheckerImpl(NetRequest request, Activity activity) {
        this.activity = activity;
    }

    public void setCallback(INetCallback callback) {
        this.callback = callback;
        if (callback != null && !registered) {
            activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void startChecker() {
        // Removing first keeps repeated starts from stacking two loops; the first reading comes 2
        // s after the call, not at once.
        handler.removeCallbacks(check);
        handler.postDelayed(check, CHECK_INTERVAL);
    }

    public void pauseCheckStream() {
        handler.removeCallbacks(check);
    }

    public void release() {
        pauseCheckStream();
        callback = null;
        if (registered) {
            activity.unregisterReceiver(receiver);
            registered = false;
        }
    }

    private NetQualityInfo readQuality() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        NetQualityInfo info = new NetQualityInfo();
        if (network == null || !network.isConnected()) {
            info.level = 3;
        } else {
            // Any connected type other than TYPE_MOBILE, for example Wi-Fi or Ethernet, counts as
            // level 1.
            info.level = network.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 1;
        }
        return info;
    }
}
