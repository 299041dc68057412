/*
 * Describes the GET request polled in a SaaS room for its status and each student's online,
 * stream, audio and video state. Input carries course, lesson, group and room ids with the room
 * mode and a policy string. getParams hands all six over as a map, and toString builds the whole
 * URL from the same values. The answer's list holds one UserListItem per student.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Statusloop of a SaaS room: the students' audio and video state too. */
public class StatusloopNew {
    public int status;
    /**
     * Starts empty, so a fresh object never holds a null list.
     */
    public List<UserListItem> userList = new ArrayList<>();

    public static class UserListItem {
        public long uid;
        public int onlineStatus;
        public int streamStatus;
        public int audioStatus;
        public int videoStatus;
    }

    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;
        public long groupId;
        public long liveRoomId;
        public int roomMode;
        public String policy;

        private Input(long courseId, long lessonId, long groupId, long liveRoomId, int roomMode, String policy) {
            this.__aClass = StatusloopNew.class;
            this.__url = "/live/teaching/statusloopnew";
            this.__method = 0;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.groupId = groupId;
            this.liveRoomId = liveRoomId;
            this.roomMode = roomMode;
            this.policy = policy;
        }

        public static Input buildInput(long courseId, long lessonId, long groupId, long liveRoomId, int roomMode, String policy) {
            return new Input(courseId, lessonId, groupId, liveRoomId, roomMode, policy);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("groupId", groupId);
            params.put("liveRoomId", liveRoomId);
            params.put("roomMode", roomMode);
            params.put("policy", policy);
            return params;
        }

        @Override
        public String toString() {
            // Only policy is a string, so it alone passes through StringUtils.toQueryValue; the
            // numbers are joined as they are, and getParams keeps policy untouched.
            return com.baidu.homework.base.HostConfig.getHost(__pid) + __url + "?&courseId=" + courseId + "&lessonId=" + lessonId
                    + "&groupId=" + groupId + "&liveRoomId=" + liveRoomId + "&roomMode=" + roomMode
                    + "&policy=" + com.baidu.homework.common.utils.StringUtils.toQueryValue(policy);
        }
    }
}
