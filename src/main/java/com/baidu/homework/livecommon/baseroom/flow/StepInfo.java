package com.baidu.homework.livecommon.baseroom.flow;

import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;

import java.io.Serializable;

/** One entry into a lesson: where it came from, the live room, and how long the steps before the room took. */
public class StepInfo implements Serializable {
    private final long courseId;
    private final long lessonId;
    private final long liveRoomId;
    private final String from;
    private long signDuration;
    private long groupDuration;

    public StepInfo(long courseId, long lessonId, long liveRoomId, String from) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.liveRoomId = liveRoomId;
        this.from = from;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getLessonId() {
        return lessonId;
    }

    public long getLiveRoomId() {
        return liveRoomId;
    }

    public String getFrom() {
        return from;
    }

    public void setSignDuration(long signDuration) {
        this.signDuration = signDuration;
    }

    public void setGroupDuration(long groupDuration) {
        this.groupDuration = groupDuration;
    }

    /** Keeps this entry's info for the lesson, without sending it anywhere. */
    public void storeInfoOnly() {
        StepInfoCache.getInstance().put(courseId, lessonId, this);
    }
}
