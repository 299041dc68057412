package com.syronix.airclass.live.progresstrack;

import android.content.Context;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.NetworkClient;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.syronix.common.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Uploads how far a recorded lesson was watched: one session at a time, opened by start() under
 * a key; marked points are sent at once, the latest position when the session stops.
 */
public class ProgressTracker {
    private static final ProgressTracker INSTANCE = new ProgressTracker();
    private static final Logger L = new Logger("ProgressTracker", true);

    private Context context;
    private String key = "";
    private long courseId;
    private long lessonId;
    private long liveRoomId;
    private int duration;
    private int progress;

    public static ProgressTracker getInstance() {
        return INSTANCE;
    }

    public void start(Context context, String key, long courseId, long lessonId, long liveRoomId) {
        this.context = context;
        this.key = key;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.liveRoomId = liveRoomId;
        this.progress = 0;
    }

    public void setDuration(int durationSecond) {
        this.duration = durationSecond;
    }

    public void updateProgress(int progressSecond, int durationSecond) {
        this.progress = progressSecond;
        this.duration = durationSecond;
    }

    /** Sends a point at once; reason says what put it there, e.g. a seek or the end. */
    public void markPoint(int type, int pointSecond, String reason) {
        if (context == null) {
            return;
        }
        L.d("markPoint", reason + " " + pointSecond);
        upload(pointSecond);
    }

    /** Ends the session under this key, sending the latest position. */
    public void stop(Context context, String key) {
        if (this.context == null || !this.key.equals(key)) {
            return;
        }
        upload(progress);
        this.context = null;
        this.key = "";
    }

    private void upload(int pointSecond) {
        NetworkClient.request(context, new Input(courseId, lessonId, liveRoomId, pointSecond, duration), null, null);
    }

    /** POST /live/playback/progress: the point watched to, in seconds, of the lesson's duration. */
    public static class Input extends InputBase {
        private final Map<String, Object> params = new HashMap<>();

        Input(long courseId, long lessonId, long liveRoomId, int progress, int duration) {
            __aClass = Object.class;
            __url = "/live/playback/progress";
            __method = 1;
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("liveRoomId", liveRoomId);
            params.put("progress", progress);
            params.put("duration", duration);
        }

        @Override
        public Map<String, Object> getParams() {
            return params;
        }

        @Override
        public String toString() {
            return HostConfig.getHost(__pid) + __url;
        }
    }
}
