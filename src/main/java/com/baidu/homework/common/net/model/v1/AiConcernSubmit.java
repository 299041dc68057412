/*
 * Sends a student's lesson state to /live/ai/concernsubmit as a form post; the reply's data is
 * read into AiConcernSubmit, which has no fields. buildInput fixes course, lesson, room and
 * content once, and getParams carries all four.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** The student's state in a lesson, for the room's attention (AI) service: the answer is empty. */
public class AiConcernSubmit implements Serializable {

    /** One state: its type (1 fast mode) and its value. */
    public static class Action implements Serializable {
        /**
         * Plain fields only; nothing in this file turns an Action into content.
         */
        public int type;
        public String value;

        public Action(int type, String value) {
            this.type = type;
            this.value = value;
        }
    }

    public static class Input extends InputBase {
        private final long courseId;
        private final long lessonId;
        private final long liveRoomId;
        private final String content;

        private Input(long courseId, long lessonId, long liveRoomId, String content) {
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.content = content;
            __aClass = AiConcernSubmit.class;
            __url = "/live/ai/concernsubmit";
            // Posting makes fetch drop the query built below and send getParams() instead, so the
            // body carries all four values.
            __method = 1;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("liveRoomId", liveRoomId);
            params.put("content", content);
            return params;
        }

        @Override
        public String toString() {
            // Only course and lesson appear here, e.g. course 12 and lesson 34 give
            // "...?courseId=12&lessonId=34"; liveRoomId and content travel only in the post body.
            return HostConfig.getHost(__pid) + __url + "?courseId=" + courseId + "&lessonId=" + lessonId;
        }

        public static Input buildInput(long courseId, long lessonId, long liveRoomId, String content) {
            return new Input(courseId, lessonId, liveRoomId, content);
        }
    }
}
