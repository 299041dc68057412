package com.baidu.homework.livecommon.baseroom.enterroom.c;

import android.app.Activity;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.livecommon.baseroom.data.c.DataCallback;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.SignalRecover;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalRecoverCache;

import java.lang.ref.WeakReference;

/**
 * The live signal recovery of an entry: fetches the entry's room's signals so far, keeps them in
 * SignalRecoverCache for the room, and answers them (null when the fetch failed or the page is gone).
 */
public class SignalRecoverLoader {
    public static void load(StepInfo stepInfo, WeakReference<Activity> page, DataCallback<Object> callback) {
        Activity activity = page.get();
        if (activity == null) {
            callback.onResult(null);
            return;
        }
        NetworkClient.request(activity, SignalRecover.Input.buildInput(stepInfo.getCourseId(), stepInfo.getLessonId(), stepInfo.getLiveRoomId()),
                new NetworkClient.SuccessListener<SignalRecover>() {
                    @Override
                    public void onResponse(SignalRecover recover) {
                        SignalRecoverCache.getInstance().put(stepInfo.getCourseId(), stepInfo.getLessonId(), recover);
                        callback.onResult(page.get() == null ? null : recover);
                    }
                }, new NetworkClient.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        callback.onResult(null);
                    }
                });
    }
}
