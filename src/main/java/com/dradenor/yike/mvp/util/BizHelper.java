package com.dradenor.yike.mvp.util;

import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;

/** Kinds of course, read from the lesson's cached initroom answer. */
public class BizHelper {
    public static boolean isYayady(long courseId, long lessonId) {
        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        return initroom != null && initroom.courseInfo.isYayady == 1;
    }
}
