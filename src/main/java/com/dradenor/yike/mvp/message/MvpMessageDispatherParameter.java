/*
 * A plain mutable holder of the six ids that checkConnect copies into the connect info. Every id
 * is 0 until it is set.
 */
package com.dradenor.yike.mvp.message;

/** The room a message dispatcher connects to the long connection for. */
public class MvpMessageDispatherParameter {
    /**
     * Stays 0 when the room cache had no room info when buildParameter ran.
     */
    private long classId;
    private long courseId;
    private long lessonId;
    private long groupId;
    private long roomId;
    /**
     * buildParameter sets this to the same value as roomId.
     */
    private long liveRoomId;

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getLiveRoomId() {
        return liveRoomId;
    }

    public void setLiveRoomId(long liveRoomId) {
        this.liveRoomId = liveRoomId;
    }
}
