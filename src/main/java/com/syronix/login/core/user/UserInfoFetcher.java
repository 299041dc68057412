/*
 * Sends the LiveUserInfo request through NetworkClient and turns its two listeners into one
 * callback: the parsed response on success, null on a network error.
 */
package com.syronix.login.core.user;

import android.content.Context;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;

/**
 * Fetches the signed-in user from the backend.
 */
public class UserInfoFetcher {

    public interface Callback {
        /**
         * userInfo is null when the fetch failed.
         */
        void onUserInfo(LiveUserInfo userInfo);
    }

    public static void fetch(Context context, Callback callback) {
        NetworkClient.request(context, LiveUserInfo.Input.buildInput(),
                new NetworkClient.SuccessListener<LiveUserInfo>() {
                    @Override
                    public void onResponse(LiveUserInfo response) {
                        // The callback must be non-null, because both listeners call it without a
                        // check.
                        callback.onUserInfo(response);
                    }
                }, new NetworkClient.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        // The NetError is dropped; the caller learns only that userInfo is null,
                        // not why.
                        callback.onUserInfo(null);
                    }
                });
    }
}
