package com.baidu.homework.livecommon.baseroom.enterroom.netmodel;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A live room's signals so far, recovered on entry: the last package id the server sent and the
 * messages of the interactions still running, in signal id order.
 */
public class SignalRecover implements Serializable {
    public long max_signal_id;
    public List<MsgItem> msg_list = new ArrayList<>();

    public static class MsgItem implements Serializable {
        public long signal_id;
        public int sig_no;
        /** ms since the lesson began */
        public long time;
        public String msg = "";
    }

    public static class Input extends InputBase {
        private final long courseId;
        private final long lessonId;
        private final long liveRoomId;

        private Input(long courseId, long lessonId, long liveRoomId) {
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.liveRoomId = liveRoomId;
            __aClass = SignalRecover.class;
            __url = "/live/room/signalrecover";
            __method = 0;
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
            return HostConfig.getHost(__pid) + __url + "?courseId=" + courseId + "&lessonId=" + lessonId + "&liveRoomId=" + liveRoomId;
        }

        public static Input buildInput(long courseId, long lessonId, long liveRoomId) {
            return new Input(courseId, lessonId, liveRoomId);
        }
    }
}
