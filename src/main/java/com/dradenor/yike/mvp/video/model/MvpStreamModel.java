/*
 * Uploads a lesson's online flag and stream flag to the server, skipping redundant calls. The
 * constructor fixes the ids and live type. Each uploadStatus call maps invalid flags to the last
 * ones, returns when the pair is unchanged, stores the new pair, then sends a request unless
 * setAfterClass(true) was called.
 */
package com.dradenor.yike.mvp.video.model;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.TeachingStatusupload;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.syronix.common.logger.Logger;

/**
 *
 * 状态上传逻辑管理类
 *
 */

public class MvpStreamModel {

    private long lessonId;
    private long groupId;
    private int liveType  = 0;
    private long courseId;
    private long liveRoomId;

    private boolean isAfterClass = false;


    /**
     * -1 means nothing recorded yet, so the first valid call always differs and is sent.
     */
    private int lastOnlineStatus = -1;
    private int lastStreamStatus = -1;

    private Logger log = new Logger("mvp_stream_sdk", true);

    public MvpStreamModel(int liveType, long lessonId, long groupId, long courseId, long liveRoomId) {
        this.lessonId = lessonId;
        this.groupId = groupId;
        this.liveType = liveType;
        this.courseId = courseId;
        this.liveRoomId = liveRoomId;
    }

    public void setAfterClass(boolean isAfterClass) {
        log.e("uploadStatus", "设置下课状态为：" + isAfterClass);
        this.isAfterClass = isAfterClass;
    }

    // 只接受 0 或 1，其他值沿用上次的状态
    public void uploadStatus(String streamId, int onlineStatus, int streamStatus) {
        // E.g. with last online status 1, passing 5 is treated as 1; on a first call an invalid
        // value becomes -1.
        if (onlineStatus != 0 && onlineStatus != 1) {
            onlineStatus = this.lastOnlineStatus;
        }
        if (streamStatus != 0 && streamStatus != 1) {
            streamStatus = this.lastStreamStatus;
        }
        // Two invalid values on a first call give -1 and -1, matching the initial pair, so nothing
        // is sent.
        if (this.lastOnlineStatus == onlineStatus && this.lastStreamStatus == streamStatus) {
            log.e("uploadStatus", "状态不变，停止上传");
            return;
        }

        // Stored before the after-class check, so changes made after class are remembered but not
        // sent, and the same pair is not sent later either.
        this.lastOnlineStatus = onlineStatus;
        this.lastStreamStatus = streamStatus;

        if (isAfterClass) {
            log.e("uploadStatus", "已下课，停止上传");
            return;
        }

        log.e("uploadStatus", "streamId: " + streamId +
                "\tonlineStatus: " + onlineStatus +
                "\tstreamStatus: " + streamStatus);

        // The call is asynchronous and both listeners only log, so a failed upload is not retried,
        // and since the pair is stored, repeating it will not resend.
        NetworkClient.request(
                LiveCommonHelper.getContext(),
                TeachingStatusupload.Input.buildInput(
                        lessonId,
                        courseId,
                        streamStatus,
                        onlineStatus,
                        groupId,
                        liveRoomId
                ),
                new NetworkClient.SuccessListener<TeachingStatusupload>() {
                    @Override
                    public void onResponse(TeachingStatusupload result) {
                        log.e("uploadStatus", "上传结果成功");
                    }
                }, new NetworkClient.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        log.e("uploadStatus", "上传结果失败");
                    }
                }
        );
    }
}
