package com.baidu.homework.livecommon.net;

import android.app.Activity;

import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.common.InputBase;

/** Asks the backend for an upload target of a bucket; the listener gets the answer's text. */
public class BucketRequester {
    public static void request(Activity activity, InputBase input, NetworkClient.Listener<String> listener,
                               NetworkClient.ErrorListener errorListener) {
        NetworkClient.request(activity, input, listener, errorListener);
    }
}
