/*
 * Request input that reports, for one lesson and live room, the isLastFrame value to the server.
 * The constructor is private, so buildInput is the only way to create one. The constructor binds
 * the response class and endpoint path, getParams sends the three fields as named parameters, and
 * toString joins the host for __pid with that path.
 */
package com.dradenor.course_ai.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Reports that the lesson's video reached its last frame. */
public class AiLastFrame implements Serializable {
    public static class Input extends InputBase {
        public long lessonId;
        public long liveRoomId;
        public int isLastFrame;

        private Input(long lessonId, long liveRoomId, int isLastFrame) {
            __aClass = AiLastFrame.class;
            __url = "/courseai/room/lastframe";
            __method = 1;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            this.isLastFrame = isLastFrame;
        }

        public static Input buildInput(long lessonId, long liveRoomId, int isLastFrame) {
            return new Input(lessonId, liveRoomId, isLastFrame);
        }

        @Override
        public Map<String, Object> getParams() {
            // A new map is built on each call, so changes to the public fields show up in the next
            // request.
            Map<String, Object> params = new HashMap<>();
            params.put("lessonId", lessonId);
            params.put("liveRoomId", liveRoomId);
            params.put("isLastFrame", isLastFrame);
            return params;
        }

        @Override
        public String toString() {
            return HostConfig.getHost(__pid) + __url;
        }
    }
}
