package com.baidu.homework.livecommon.baseroom.enterroom.track;

import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomStat;

/**
 * Tracks the enter-room pages that the user leaves (stop) or comes back to (restart) soon after
 * they open; step names the page (1 download, 5 room).
 */
public class EnterRoomTracker {
    public static final String ENTER_ROOM_PAGE_STOP = "ENTER_ROOM_PAGE_STOP";
    public static final String ENTER_ROOM_PAGE_RESTART = "ENTER_ROOM_PAGE_RESTART";

    public static void trackStop(long courseId, long lessonId, int step, boolean finishing) {
        EnterRoomStat.statEvent(ENTER_ROOM_PAGE_STOP, courseId, lessonId, "step", String.valueOf(step), "finishing", finishing ? "1" : "0");
    }

    public static void trackRestart(long courseId, long lessonId, int step) {
        EnterRoomStat.statEvent(ENTER_ROOM_PAGE_RESTART, courseId, lessonId, "step", String.valueOf(step));
    }
}
