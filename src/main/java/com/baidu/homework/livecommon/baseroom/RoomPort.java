package com.baidu.homework.livecommon.baseroom;

/** What a room tells the outside about itself. */
public class RoomPort {
    public static class PortData {
        public final long courseId;
        public final long lessonId;

        public PortData(long courseId, long lessonId) {
            this.courseId = courseId;
            this.lessonId = lessonId;
        }
    }
}
