/*
 * Requests the see-only-the-teacher chat status for a course, lesson and live room. On success it
 * copies the returned status into the lesson's cached restore state; failures are only logged.
 */
package com.dradenor.yike.mvp.mix.service.chat2.func;

import android.content.Context;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.ChatOnlySeeTeacherStatus;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.dradenor.yike.mvp.util.L;

/** Polls the "see only the teacher's chat" control and keeps its state in the lesson's restored features (SignalCache). */
public class OnlySeeTeacherCtlChecker {
    private static final String TAG = "OnlySeeTeacherCtlChecker";

    public void requestStatus(Context context, final long courseId, final long lessonId, long liveRoomId) {
        NetworkClient.request(context, ChatOnlySeeTeacherStatus.Input.buildInput(courseId, lessonId, liveRoomId),
                new NetworkClient.SuccessListener<ChatOnlySeeTeacherStatus>() {
                    @Override
                    public void onResponse(ChatOnlySeeTeacherStatus response) {
                        Signalrestore restore = SignalCache.getInstance().getValue(courseId, lessonId);
                        // The status is written only when the response, the lesson's cached
                        // restore entry and its chatOnlySeeTeacher feature all exist; otherwise
                        // the result is dropped and the cache keeps its old value.
                        if (response != null && restore != null && restore.featureStatus.chatOnlySeeTeacher != null) {
                            restore.featureStatus.chatOnlySeeTeacher.status = response.status;
                        }
                    }
                }, new NetworkClient.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        // There is no retry, and the cached status is left as it was.
                        L.e(TAG, "request failed: " + error);
                    }
                });
    }
}
