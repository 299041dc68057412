/*
 * Describes the GET request that enters a lesson's room and the answer it is read into.
 * Input.buildInput takes the course and lesson ids. getParams gives them as a map, and toString
 * joins host, path and both ids into the whole URL. The answer's room data lands in init and
 * initroom, with the course, lesson and room ids beside them.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** The enter answer of a lesson's room, loaded by the download page: the room (init) and its set-up (initroom). */
public class Init implements Serializable {
    public long courseId;
    public long lessonId;
    public long liveRoomId;
    /**
     * Both start as empty objects, so a freshly made Init holds no null here.
     */
    public TeachingInit init = new TeachingInit();
    public TeachingInitroom initroom = new TeachingInitroom();

    public static class Input extends InputBase {
        private final long courseId;
        private final long lessonId;

        private Input(long courseId, long lessonId) {
            this.courseId = courseId;
            this.lessonId = lessonId;
            __aClass = Init.class;
            __url = "/live/room/enter";
            __method = 0;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            return params;
        }

        @Override
        public String toString() {
            return HostConfig.getHost(__pid) + __url + "?courseId=" + courseId + "&lessonId=" + lessonId;
        }

        public static Input buildInput(long courseId, long lessonId) {
            return new Input(courseId, lessonId);
        }
    }
}
