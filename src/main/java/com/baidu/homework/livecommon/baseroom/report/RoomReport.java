package com.baidu.homework.livecommon.baseroom.report;

import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomStatistics;

/** The other rooms' (not mix) statistics: events of a lesson. */
public class RoomReport {
    /** Back from the permission page. */
    public static final String PERMISSION_BACK = "ROOM_PERMISSION_BACK";

    public static void report(String event, long courseId, long lessonId) {
        EnterRoomStatistics.statEvent(event, courseId, lessonId);
    }
}
