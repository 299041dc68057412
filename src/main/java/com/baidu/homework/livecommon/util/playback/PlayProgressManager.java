package com.baidu.homework.livecommon.util.playback;

import com.syronix.common.datastorage.DataStorage;

/** Where a downloaded lesson was left off, kept on the device for the offline lists. */
public class PlayProgressManager {
    private static String key(int lessonId, String liveRoomId) {
        return "play_progress_" + lessonId + "_" + liveRoomId;
    }

    /** Stores "progress,duration" (ms) with the lesson's name and type. */
    public static void savePlayProgress(String lessonName, long progress, long duration, int lessonId, String liveRoomId, int type) {
        DataStorage.putString(key(lessonId, liveRoomId), progress + "," + duration + "," + type + "," + lessonName);
    }
}
