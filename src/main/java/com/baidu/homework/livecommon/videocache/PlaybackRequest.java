package com.baidu.homework.livecommon.videocache;

/** A replay asked for by the lesson's id as text (a downloaded video's resource id). */
public class PlaybackRequest extends PlaybackParams {
    public PlaybackRequest(String lessonId, long courseId) {
        super(parse(lessonId), courseId);
    }

    private static long parse(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
