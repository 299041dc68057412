/*
 * Reads by GET from /live/chat/onlyseeteacher whether a room is in teacher-only chat; the URL
 * names course, lesson and room, and the reply's data fills status, left at 0 (off) when absent.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.util.HashMap;
import java.util.Map;

/** Whether students of a room now see only the teacher's chat: status 1 on, 0 off. */
public class ChatOnlySeeTeacherStatus {
    public int status;

    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;
        public long liveRoomId;

        private Input(long courseId, long lessonId, long liveRoomId) {
            this.__aClass = ChatOnlySeeTeacherStatus.class;
            this.__url = "/live/chat/onlyseeteacher";
            this.__method = 0;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
        }

        public static Input buildInput(long courseId, long lessonId, long liveRoomId) {
            return new Input(courseId, lessonId, liveRoomId);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("liveRoomId", liveRoomId);
            return params;
        }

        @Override
        public String toString() {
            // This URL is all a GET sends, e.g. course 1, lesson 2, room 3 give host +
            // "/live/chat/onlyseeteacher?&courseId=1&lessonId=2&liveRoomId=3"; getParams() is not
            // read for it.
            return com.baidu.homework.base.HostConfig.getHost(__pid) + __url + "?&courseId=" + courseId + "&lessonId=" + lessonId + "&liveRoomId=" + liveRoomId;
        }
    }
}
