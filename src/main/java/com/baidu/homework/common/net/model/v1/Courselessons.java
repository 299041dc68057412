/*
 * Fetches by GET the lessons with a replay for one course from /course/lessons; the reply's data
 * list is read into Lessondetail items and stays empty when the reply has none.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The lessons of a course that have a replay. */
public class Courselessons implements Serializable {
    public List<Lessondetail> list = new ArrayList<>();

    public static class Input extends InputBase {
        public long courseId;

        private Input(long courseId) {
            __aClass = Courselessons.class;
            __url = "/course/lessons";
            __method = 0;
            this.courseId = courseId;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            return params;
        }

        @Override
        public String toString() {
            // Example: course 42 gives host + "/course/lessons?&courseId=42"; this URL is all a
            // GET sends.
            return HostConfig.getHost(__pid) + "/course/lessons?&courseId=" + courseId;
        }

        public static Input buildInput(long courseId) {
            return new Input(courseId);
        }
    }
}
