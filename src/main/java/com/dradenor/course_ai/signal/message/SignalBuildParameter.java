/*
 * Immutable value holding the course, lesson, live room and room ids that AiSignalDispatcher hands
 * out; all four are set once, in the constructor.
 */
package com.dradenor.course_ai.signal.message;

/** The room the dispatched signals belong to. */
public class SignalBuildParameter {
    public final long courseId;
    public final long lessonId;
    public final long liveRoomId;
    public final long roomId;

    public SignalBuildParameter(long courseId, long lessonId, long liveRoomId, long roomId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.liveRoomId = liveRoomId;
        this.roomId = roomId;
    }
}
