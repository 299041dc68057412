/*
 * Sorts the active network, read from the app context's ConnectivityManager, into none, Wi-Fi,
 * mobile or other.
 */
package com.baidu.homework.livecommon.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.homework.base.ContextHolder;

/** Kind of the active network. */
public class NetworkTypeUtils {

    public enum NetworkType {
        NONE, WIFI, MOBILE, OTHER
    }

    public static NetworkType getType() {
        ConnectivityManager cm = (ConnectivityManager) ContextHolder.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network, or a network that exists but is not connected all
        // count as NONE.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return NetworkType.NONE;
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.MOBILE;
            // Any other transport, such as Ethernet, is reported as OTHER.
            default:
                return NetworkType.OTHER;
        }
    }
}
