package com.baidu.homework.livecommon.baseroom.enterroom.statistics;

/** The enter-room statistics: an event of a lesson, with key, value pairs. */
public class EnterRoomStat {
    /** The room was opened (or not) after the signals were ready. */
    public static final String ENTER_ROOM_JUMP = "ENTER_ROOM_JUMP";
    /** Back from the permission page. */
    public static final String ENTER_ROOM_PERMISSION = "ENTER_ROOM_PERMISSION";
    /** The signals were made ready (or not). */
    public static final String ENTER_ROOM_SIGNAL_INIT = "ENTER_ROOM_SIGNAL_INIT";

    public static void statEvent(String event, long courseId, long lessonId, String... params) {
        EnterRoomStatistics.statEvent(event, courseId, lessonId, params);
    }
}
