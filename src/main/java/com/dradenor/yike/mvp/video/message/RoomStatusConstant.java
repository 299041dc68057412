package com.dradenor.yike.mvp.video.message;

/** The lesson's live status (UserStatusManager.liveStatus) and what it means for the teacher's stream. */
public class RoomStatusConstant {
    public static final int LESSON_NOT_START = 0;
    public static final int LESSON_IN_CLASS = 1;
    public static final int LESSON_FINISHED = 2;

    /** 1 (the teacher is online and streams) while the lesson is in class; 0 otherwise. */
    public static int convertRoomStatusToOnlineStatus(int liveStatus) {
        return liveStatus == LESSON_IN_CLASS ? 1 : 0;
    }
}
