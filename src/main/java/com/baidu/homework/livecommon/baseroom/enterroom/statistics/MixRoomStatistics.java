package com.baidu.homework.livecommon.baseroom.enterroom.statistics;

/** The mix room's statistics: events of a lesson. */
public class MixRoomStatistics {
    /** Back from the permission page. */
    public static final String PERMISSION_BACK = "MIX_ROOM_PERMISSION_BACK";

    public static void report(String event, long courseId, long lessonId) {
        EnterRoomStatistics.statEvent(event, courseId, lessonId);
    }
}
