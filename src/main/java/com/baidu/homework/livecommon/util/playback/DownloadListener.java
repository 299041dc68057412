package com.baidu.homework.livecommon.util.playback;

/** Download events of the replay videos, by video id; called on the main thread. */
public interface DownloadListener {
    void onPrepare(String videoId);

    void onStart(String videoId);

    void onProgress(String videoId);

    void onStop(String videoId);

    void onFinish(String videoId);

    void onDelete(String videoId);
}
