/*
 * Describes the GET request for a lesson's room switches. Input carries course, lesson and room
 * ids; getParams hands them over as a map and toString builds the full URL from the same three
 * values.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** The switches of a lesson's room. */
public class Liveconfig implements Serializable {
    /** 1: the room's web pages may not open local files */
    public int closeWebViewFile;

    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;
        public long liveRoomId;

        private Input(long courseId, long lessonId, long liveRoomId) {
            __aClass = Liveconfig.class;
            __url = "/live/config";
            __method = 0;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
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
            // The path is spelled out here rather than read from __url, so a new path must go in
            // both places. Ids 1, 2 and 3 give host plus
            // /live/config?&courseId=1&lessonId=2&liveRoomId=3.
            return HostConfig.getHost(__pid) + "/live/config?&courseId=" + courseId + "&lessonId=" + lessonId
                    + "&liveRoomId=" + liveRoomId;
        }

        public static Input buildInput(long courseId, long lessonId, long liveRoomId) {
            return new Input(courseId, lessonId, liveRoomId);
        }
    }
}
