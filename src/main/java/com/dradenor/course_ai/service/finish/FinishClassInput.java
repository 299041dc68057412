package com.dradenor.course_ai.service.finish;

/** The lesson whose end the finish dialog shows. */
public class FinishClassInput {
    public long mCourseId;
    public long mLessonId;
    public long liveRoomId;

    public FinishClassInput(long courseId, long lessonId, long liveRoomId) {
        this.mCourseId = courseId;
        this.mLessonId = lessonId;
        this.liveRoomId = liveRoomId;
    }
}
