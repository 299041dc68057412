/*
 * Turns each connectivity broadcast into a disconnected or connected call on the listener given at
 * construction. It reads the current active network rather than the intent's extras.
 */
package com.baidu.homework.download.zip.control.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells its listener when the network drops and when it comes back (and whether on Wi-Fi). */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final NetChangeListener listener;

    public interface NetChangeListener {
        void onNetDisconnected();

        void onNetConnected(boolean wifi);
    }

    public NetworkChangeReceiver(NetChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            // Fires on every broadcast, so the listener can hear the same state twice.
            listener.onNetDisconnected();
        } else {
            // Only a Wi-Fi connection reports true; mobile and every other type report false.
            listener.onNetConnected(info.getType() == ConnectivityManager.TYPE_WIFI);
        }
    }
}
