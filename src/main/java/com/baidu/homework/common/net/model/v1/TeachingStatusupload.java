/*
 * Describes a POST that reports the signed-in student's stream and online flags for one lesson
 * group and room. Input holds the four ids and the two flags, and getParams is the form body. The
 * answer's data is read into the empty TeachingStatusupload itself, so nothing comes back to read.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.util.HashMap;
import java.util.Map;

/** Reports the signed-in student's own state in a lesson's room: online and pushing (1) or not (0). */
public class TeachingStatusupload {

    public static class Input extends InputBase {
        public long lessonId;
        public long courseId;
        public int streamStatus;
        public int onlineStatus;
        public long groupId;
        public long liveRoomId;

        private Input(long lessonId, long courseId, int streamStatus, int onlineStatus, long groupId, long liveRoomId) {
            this.__aClass = TeachingStatusupload.class;
            this.__url = "/live/teaching/statusupload";
            // 1 makes this a POST, so the params travel in the form body, not the URL.
            this.__method = 1;
            this.lessonId = lessonId;
            this.courseId = courseId;
            this.streamStatus = streamStatus;
            this.onlineStatus = onlineStatus;
            this.groupId = groupId;
            this.liveRoomId = liveRoomId;
        }

        public static Input buildInput(long lessonId, long courseId, int streamStatus, int onlineStatus, long groupId, long liveRoomId) {
            return new Input(lessonId, courseId, streamStatus, onlineStatus, groupId, liveRoomId);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("lessonId", lessonId);
            params.put("courseId", courseId);
            params.put("streamStatus", streamStatus);
            params.put("onlineStatus", onlineStatus);
            params.put("groupId", groupId);
            params.put("liveRoomId", liveRoomId);
            return params;
        }

        @Override
        public String toString() {
            // For a POST only the text before '?' serves as the URL. The query after it merely
            // mirrors the body, so changing it alters no request.
            return com.baidu.homework.base.HostConfig.getHost(__pid) + __url + "?&lessonId=" + lessonId + "&courseId=" + courseId
                    + "&streamStatus=" + streamStatus + "&onlineStatus=" + onlineStatus + "&groupId=" + groupId + "&liveRoomId=" + liveRoomId;
        }
    }
}
