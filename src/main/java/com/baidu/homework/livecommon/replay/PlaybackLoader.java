package com.baidu.homework.livecommon.replay;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.Playbackvideo;
import com.baidu.homework.db.model.VideoCacheModel;
import com.baidu.homework.livecommon.callback.VideoLoadCallback;
import com.baidu.homework.livecommon.util.playback.VideoInfoManager;
import com.baidu.homework.livecommon.videocache.PlaybackLauncher;
import com.baidu.homework.videoplay.core.model.PlayInfo;
import com.baidu.homework.videoplay.core.model.VideoInfo;
import com.db.model.HasPlaybackSchedulePartListHelper;
import com.syronix.player.render.UnionPlayerView;

import java.io.File;
import java.util.List;

/**
 * Finds what to play for a lesson's replay video: its downloaded copy when there is one, else
 * its address from the backend. A downloaded video that has expired is not played.
 */
public class PlaybackLoader {
    private final Context context;
    private final String videoId;
    private final ViewGroup container;

    /** The backend finds a replay video by its id alone, so the room and its state are not sent. */
    public PlaybackLoader(Context context, String videoId, ViewGroup container, String liveRoomId, int liveState) {
        this.context = context;
        this.videoId = videoId;
        this.container = container;
    }

    /** Loads the video for playerView; the callback gets the result on the main thread. */
    public void load(String definition, VideoLoadCallback callback, UnionPlayerView playerView) {
        com.baidu.homework.livecommon.util.playback.VideoInfo task = VideoInfoManager.getInstance().getTask(videoId);
        List<VideoCacheModel> files = HasPlaybackSchedulePartListHelper.getVideoCacheList(videoId, videoId, false);
        if (task != null && !files.isEmpty()) {
            PlaybackLauncher.markExpired(task);
            if (PlaybackLauncher.isExpired(task)) {
                container.post(() -> callback.onError(videoId, "expired", "回放已过期"));
                return;
            }
            File file = new File(files.get(0).path);
            if (!file.isFile()) {
                container.post(() -> callback.onError(videoId, "local", "本地视频已被删除"));
                return;
            }
            PlayInfo info = new PlayInfo();
            info.local = true;
            container.post(() -> callback.onLoaded(info, video(task.videoName, file.getAbsolutePath())));
            return;
        }
        NetworkClient.request(context, Playbackvideo.Input.buildInput(videoId), new NetworkClient.SuccessListener<Playbackvideo>() {
            @Override
            public void onResponse(Playbackvideo response) {
                callback.onLoaded(new PlayInfo(), video(response.videoName, response.playUrl));
            }
        }, new NetworkClient.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                callback.onError(videoId, "online", error.getErrorCode().getErrorInfo());
            }
        });
    }

    private VideoInfo video(String name, String url) {
        VideoInfo data = new VideoInfo();
        data.videoId = videoId;
        data.videoName = name;
        data.playUrl = url;
        return data;
    }
}
