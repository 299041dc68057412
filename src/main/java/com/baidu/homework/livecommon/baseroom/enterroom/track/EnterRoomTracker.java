package com.baidu.homework.livecommon.baseroom.enterroom.track;

import com.baidu.homework.common.utils.TimeUtils;
import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomStatistics;

import java.util.HashMap;
import java.util.Map;

/**
 * Follows the entry pages of a lesson (page: 1 download, 4 permission) while the user leaves
 * them: a page stopped while finishing is left; one stopped otherwise went to the background, and
 * its restart reports how long it stayed there.
 */
public class EnterRoomTracker {
    public static final String PAGE_LEAVE = "ENTER_ROOM_PAGE_LEAVE";
    public static final String PAGE_BACKGROUND = "ENTER_ROOM_PAGE_BACKGROUND";
    private static final Map<String, Long> STOPPED = new HashMap<>();

    private static String key(long courseId, long lessonId, int page) {
        return courseId + "_" + lessonId + "_" + page;
    }

    public static synchronized void trackStop(long courseId, long lessonId, int page, boolean finishing) {
        if (finishing) {
            STOPPED.remove(key(courseId, lessonId, page));
            EnterRoomStatistics.statEvent(PAGE_LEAVE, courseId, lessonId, "page", String.valueOf(page));
        } else {
            STOPPED.put(key(courseId, lessonId, page), TimeUtils.getCurrentTime());
        }
    }

    public static synchronized void trackRestart(long courseId, long lessonId, int page) {
        Long stoppedAt = STOPPED.remove(key(courseId, lessonId, page));
        if (stoppedAt != null) {
            EnterRoomStatistics.statEvent(PAGE_BACKGROUND, courseId, lessonId, "page", String.valueOf(page),
                    "duration", String.valueOf(TimeUtils.getCurrentTime() - stoppedAt));
        }
    }
}
