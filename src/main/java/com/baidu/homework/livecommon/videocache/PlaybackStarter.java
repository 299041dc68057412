/*
 * Asks the server for the lesson's details and, unless its replay has expired, opens the replay
 * activity with the returned video id plus the course id, lesson id, start position and play type
 * from the params. A set live room id adds that room id and room mode 1 to the intent. Failures
 * are only shown as toasts.
 */
package com.baidu.homework.livecommon.videocache;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.Lessondetail;
import com.baidu.homework.livecommon.util.ToastUtils2;
import com.syronix.airclass.live.playback.LivePlaybackActivity;

/**
 * Opens the replay of a lesson: fetches the lesson's replay video and opens the replay page on
 * it at the asked position, in the room mode of its live room when it has one.
 */
public class PlaybackStarter {
    private final Activity activity;
    /**
     * Passed to createIntent negated.
     */
    private final boolean hostInHomeWork;
    private final PlaybackParams params;
    private final String from;

    public PlaybackStarter(Activity activity, boolean hostInHomeWork, PlaybackParams params, String from) {
        this.activity = activity;
        this.hostInHomeWork = hostInHomeWork;
        this.params = params;
        this.from = from;
    }

    public void start() {
        NetworkClient.request(activity, Lessondetail.Input.buildInput(params.courseId, params.lessonId),
                new NetworkClient.SuccessListener<Lessondetail>() {
                    @Override
                    public void onResponse(Lessondetail detail) {
                        // An expire flag of 1 shows a toast and opens nothing.
                        if (detail.videoExpireFlag == 1) {
                            ToastUtils2.showToast("回放已过期");
                            return;
                        }
                        // The video id, live state and teaching type come from the server's
                        // detail; seekTime is in seconds, as PlaybackParams states.
                        Intent intent = LivePlaybackActivity.createIntent(activity, detail.videoId, detail.liveState,
                                params.courseId, params.lessonId, false, !hostInHomeWork, from,
                                detail.teachingType, params.seekTime, params.playType);
                        // A null or empty room id leaves the intent without room extras.
                        if (!TextUtils.isEmpty(params.liveRoomId)) {
                            intent.putExtra("liveRoomId", params.liveRoomId);
                            intent.putExtra("roomMode", 1);
                        }
                        activity.startActivity(intent);
                    }
                }, new NetworkClient.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        // Shows the error's text and opens nothing.
                        ToastUtils2.showToast(error.getErrorCode().getErrorInfo());
                    }
                });
    }
}
