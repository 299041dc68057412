package com.dradenor.yike.mvp.data;

import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.TeachingPreloading;

/** Turns a lesson's cached preloading answer into its download list. */
public class RoomDownInfoConverter {
    /** The steps and downloads before the room; null when the lesson's preloading is not cached. */
    public static RoomDownInfoList createPreloadData(long courseId, long lessonId) {
        TeachingPreloading preloading = PreloadingCache.getInstance().getValue(courseId, lessonId);
        if (preloading == null) {
            return null;
        }
        RoomDownInfoList list = new RoomDownInfoList();
        list.mixRoomStepType = preloading.mixRoomStepType;
        list.downInfoList.addAll(preloading.downInfoList);
        return list;
    }

    /** The lesson's courseware zip: the first download that holds sources; "" when there is none. */
    public static String getCurrentFileId(long courseId, long lessonId) {
        RoomDownInfoList list = createPreloadData(courseId, lessonId);
        if (list != null) {
            for (RoomDownInfoList.RoomDownInfo info : list.downInfoList) {
                if (!info.sourceList.isEmpty()) {
                    return info.fileId;
                }
            }
        }
        return "";
    }
}
