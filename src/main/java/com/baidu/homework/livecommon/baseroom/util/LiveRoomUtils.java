package com.baidu.homework.livecommon.baseroom.util;

import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;

/** Questions about a lesson's room, answered from its cached initroom answer. */
public class LiveRoomUtils {
    /** True when the lesson's initroom answer grants the PermissionType. */
    public static boolean hasPermission(long courseId, long lessonId, int permissionType) {
        TeachingInitroom initroom = InitRoomCache.getInstance().getValue(courseId, lessonId);
        return initroom != null && initroom.courseInfo.permissionList.contains(permissionType);
    }
}
