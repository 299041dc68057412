package com.baidu.homework.livecommon.baseroom.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** A room's set-up for a lesson: its style switches and the lesson's course info. */
public class TeachingInitroom implements Serializable {
    public StudentTplConf studentTplConf = new StudentTplConf();
    public CourseInfo courseInfo = new CourseInfo();
    /** the room's switches by name: the JSON of each SwitchConfigValue, {"status":1,"value":...} */
    public Map<String, String> switchConfig = new HashMap<>();

    public static class StudentTplConf implements Serializable {
        public StyleConfigDTO styleConfigDTO = new StyleConfigDTO();
    }

    public static class CourseInfo implements Serializable {
        public long courseId;
        public long lessonId;
        public String lessonName = "";
        /** the lesson's start and its length, in seconds */
        public long startTime;
        public long duration;
        public long curLiveRoomId;
        /** 1 when the teacher's branch talks are synced to this room */
        public int isBranchSwitch;
        /** the PermissionType values the student has in this lesson */
        public java.util.List<Integer> permissionList = new java.util.ArrayList<>();
        /** 1 for a yaya course */
        public int isYayady;
    }

    public static class Input extends InputBase {
        private final long courseId;
        private final long lessonId;

        private Input(long courseId, long lessonId) {
            this.courseId = courseId;
            this.lessonId = lessonId;
            __aClass = TeachingInitroom.class;
            __url = "/live/room/initroom";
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
