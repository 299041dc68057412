/*
 * Describes the GET request that asks where to go after a lesson entered by a jump. Input carries
 * course and lesson ids with the jump type and subtype. getParams and toString send the same four
 * values, and the answer fills status and nextAppRouter.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Where to go after a lesson entered by a jump: status 1 with nextAppRouter means go there. */
public class WriteJumpNext implements Serializable {
    public String nextAppRouter = "";
    /**
     * With defaults of 0 and an empty route, an answer that lacks these fields reads as stay, not
     * go.
     */
    public int status = 0;

    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;
        public int jumpType;
        public int jumpSubType;

        private Input(long courseId, long lessonId, int jumpType, int jumpSubType) {
            __aClass = WriteJumpNext.class;
            __url = "/courseai/jump/next";
            __method = 0;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.jumpType = jumpType;
            this.jumpSubType = jumpSubType;
        }

        public static Input buildInput(long courseId, long lessonId, int jumpType, int jumpSubType) {
            return new Input(courseId, lessonId, jumpType, jumpSubType);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("jumpType", jumpType);
            params.put("jumpSubType", jumpSubType);
            return params;
        }

        @Override
        public String toString() {
            // Ids 7 and 8 with types 1 and 2 give host plus
            // /courseai/jump/next?courseId=7&lessonId=8&jumpType=1&jumpSubType=2.
            return HostConfig.getHost(__pid) + __url + "?courseId=" + courseId + "&lessonId=" + lessonId
                    + "&jumpType=" + jumpType + "&jumpSubType=" + jumpSubType;
        }
    }
}
