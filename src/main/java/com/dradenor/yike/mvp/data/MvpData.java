package com.dradenor.yike.mvp.data;

/** The data of an open room: its lesson and its students' state. */
public class MvpData {
    public long courseId;
    public long lessonId;
    public int liveType;
    public UserStatusManager mUserStatusManager;
    public long groupId;
    public long liveRoomId;
    public int roomMode;
    /** the room's policy, sent as JSON with the status poll of a SaaS room */
    public java.util.Map<String, Object> policy = new java.util.HashMap<>();
}
