package com.baidu.homework.livecommon.callback;

import com.baidu.homework.videoplay.core.model.PlayInfo;
import com.baidu.homework.videoplay.core.model.VideoInfo;

/** The result of loading a video to play, on the main thread. */
public interface VideoLoadCallback {
    void onLoaded(PlayInfo info, VideoInfo data);

    /** sid: the video; tag: "local" when a downloaded video is gone, else what failed. */
    void onError(String sid, String tag, String message);
}
