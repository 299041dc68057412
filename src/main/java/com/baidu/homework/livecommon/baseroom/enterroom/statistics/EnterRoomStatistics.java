package com.baidu.homework.livecommon.baseroom.enterroom.statistics;

import com.baidu.homework.livecommon.baseroom.statistics.RoomStatistics;

/** The enter-room statistics: events of a lesson's entry, with key, value pairs. */
public class EnterRoomStatistics {
    /** The courseware's first load in the room, with its duration. */
    public static final String COURSEWARE_LOAD = "ENTER_ROOM_COURSEWARE_LOAD";
    /** An entry stage was reached (1: the first video frame). */
    public static final String STAGE = "ENTER_ROOM_STAGE";
    /** The entry was left at a stage (5: the permission page). */
    public static final String LEAVE = "ENTER_ROOM_LEAVE";

    public static void statEvent(String event, long courseId, long lessonId, String... params) {
        RoomStatistics.report(event, courseId, lessonId, params);
    }

    public static void report(long courseId, long lessonId, int stage, String desc) {
        statEvent(STAGE, courseId, lessonId, "stage", String.valueOf(stage), "desc", desc);
    }

    public static void reportLeave(long courseId, long lessonId, int stage, String reason) {
        statEvent(LEAVE, courseId, lessonId, "stage", String.valueOf(stage), "reason", reason);
    }
}
