/*
 * Reads stored playback schedule and video cache rows. hasVideoPartList checks the current user's
 * first schedule row for a video, and getVideoCacheList fetches status 4 cache rows.
 */
package com.db.model;

import com.baidu.homework.db.model.VideoCacheModel;
import com.baidu.homework.db.table.VideoCacheTable;
import com.baidu.homework.livecommon.LiveCommonHelper;
import com.db.table.PlaybackScheduleTable;

import java.util.ArrayList;
import java.util.List;

public class HasPlaybackSchedulePartListHelper {

    /**
     * Returns true only when the first matching row has a non-empty part list, and appends those
     * parts to list. With no part list it appends videoId and returns false.
     */
    public static boolean hasVideoPartList(String videoId, List<String> list) {
        List<PlaybackScheduleModel> playbackScheduleModelList = PlaybackScheduleTable.query("videoId=? and userid=? ", videoId, Long.valueOf(LiveCommonHelper.getInstance().getUserId()));
        if (playbackScheduleModelList == null || playbackScheduleModelList.size() == 0) {
            return false;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        PlaybackScheduleModel playbackScheduleModel = playbackScheduleModelList.get(0);
        // Checked before any add, so a flagged row leaves list unchanged.
        if(playbackScheduleModel.isRhLesson == 1){
            return false;
        }
        if (playbackScheduleModel.videoPartList != null && playbackScheduleModel.videoPartList.size() > 0) {
            list.addAll(playbackScheduleModel.videoPartList);
            return true;
        } else {
            list.add(videoId);
            return false;
        }
    }

    /**
     * When needRealVideoId is true, rows match on realVideoId and resourceId. Otherwise resourceId
     * is ignored and rows match on videoId.
     */
    public static List<VideoCacheModel> getVideoCacheList(String resourceId,String videoId, boolean needRealVideoId){
        return needRealVideoId? VideoCacheTable.query("realVideoId=? and resourceId=? and status=? ", videoId , resourceId, Integer.valueOf(4)):
                VideoCacheTable.query("videoId=? and status=? ", videoId, Integer.valueOf(4));    }

}
