/*
 * Describes the GET request polled for a lesson group's live status and its students' online and
 * stream flags. Input holds lessonId and groupId as strings. getParams and toString both send them
 * unchanged, and the answer fills status and userList.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A lesson's live status (RoomStatusConstant) and its students' online and stream state (1 on, 0 off). */
public class Statusloop {
    public int status;
    /**
     * A fresh Statusloop holds an empty list rather than null.
     */
    public List<UserListItem> userList = new ArrayList<>();

    public static class UserListItem {
        public long uid;
        public int onlineStatus;
        public int streamStatus;
    }

    public static class Input extends InputBase {
        public String lessonId;
        public String groupId;

        private Input(String lessonId, String groupId) {
            this.__aClass = Statusloop.class;
            this.__url = "/live/teaching/statusloop";
            this.__method = 0;
            this.lessonId = lessonId;
            this.groupId = groupId;
        }

        public static Input buildInput(String lessonId, String groupId) {
            return new Input(lessonId, groupId);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("lessonId", lessonId);
            params.put("groupId", groupId);
            return params;
        }

        @Override
        public String toString() {
            // The strings are joined as they are: a null id becomes the text null in the URL,
            // while getParams holds a real null.
            return com.baidu.homework.base.HostConfig.getHost(__pid) + __url + "?&lessonId=" + lessonId + "&groupId=" + groupId;
        }
    }
}
