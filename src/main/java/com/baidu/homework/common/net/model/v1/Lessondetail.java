package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** One lesson of a course and its replay. */
public class Lessondetail implements Serializable {
    public long courseId;
    public long lessonId;
    public String courseName = "";
    public String lessonName = "";
    /** the replay video of the lesson */
    public int videoId;
    public int liveState;
    public int teachingType;
    /** 1 once the replay has expired */
    public int videoExpireFlag;
    /** when (ms) the replay expires; 0 for never */
    public long expDate;
    /** the app link that opens the replay */
    public String jmpUrlForPlayback = "";

    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;

        private Input(long courseId, long lessonId) {
            __aClass = Lessondetail.class;
            __url = "/lesson/detail";
            __method = 0;
            this.courseId = courseId;
            this.lessonId = lessonId;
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
            return HostConfig.getHost(__pid) + "/lesson/detail?&courseId=" + courseId + "&lessonId=" + lessonId;
        }

        public static Input buildInput(long courseId, long lessonId) {
            return new Input(courseId, lessonId);
        }
    }
}
