/*
 * Sends one branch status request for the course, lesson and live room through NetworkClient and
 * writes the response's opType into the BranchStatusManage singleton, where other code reads it.
 * Each call makes exactly one request.
 */
package com.dradenor.yike.mvp.plugin.plugin.branch;

import android.content.Context;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.BranchStatus;
import com.dradenor.yike.mvp.util.L;

/** Polls the teacher's branch card state of a room into BranchStatusManage. */
public class BranchStatusChecker {
    private static final String TAG = "BranchStatusChecker";

    public void requestBranchStatus(Context context, long courseId, long lessonId, long liveRoomId) {
        NetworkClient.request(context, BranchStatus.Input.buildInput(courseId, lessonId, liveRoomId),
                new NetworkClient.SuccessListener<BranchStatus>() {
                    @Override
                    public void onResponse(BranchStatus response) {
                        // A null response keeps the last stored opType; errors are only logged, so
                        // a failed request also leaves the old value.
                        if (response != null) {
                            BranchStatusManage.getInstance().updateOptype(response.opType);
                        }
                    }
                }, new NetworkClient.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        L.e(TAG, "request failed: " + error);
                    }
                });
    }
}
