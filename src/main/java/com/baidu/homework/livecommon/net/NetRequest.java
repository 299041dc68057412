/*
 * Passes a request and both listeners straight to NetworkClient.request and adds nothing of its
 * own; the caller picks T through the success listener.
 */
package com.baidu.homework.livecommon.net;

import android.content.Context;

import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.common.InputBase;

/**
 * The live module's entry to the app's network client.
 */
public class NetRequest {
    public static <T> void request(Context context, InputBase input, NetworkClient.SuccessListener<T> success,
                                   NetworkClient.ErrorListener error) {
        NetworkClient.request(context, input, success, error);
    }
}
