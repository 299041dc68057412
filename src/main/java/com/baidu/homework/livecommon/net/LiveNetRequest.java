package com.baidu.homework.livecommon.net;

import android.content.Context;

import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.common.InputBase;

/** The live module's requests; listeners may be null when the answer does not matter. */
public class LiveNetRequest {
    public static <T> void request(Context context, InputBase input, NetworkClient.SuccessListener<T> success,
                                   NetworkClient.ErrorListener error) {
        NetworkClient.request(context, input, success, error);
    }
}
