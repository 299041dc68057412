package com.dradenor.yike.mvp.data;

/** The data of an open room: its lesson and its students' state. */
public class MvpData {
    public long courseId;
    public long lessonId;
    public int liveType;
    public UserStatusManager mUserStatusManager;
}
