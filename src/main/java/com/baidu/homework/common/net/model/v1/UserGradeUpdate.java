/*
 * Describes the POST that sets the signed-in user's grade; Input holds only gradeId, which
 * getParams sends as the form body.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Sets the signed-in user's grade.
 */
public class UserGradeUpdate implements Serializable {

    public static class Input extends InputBase {
        public int gradeId;

        private Input(int gradeId) {
            __aClass = UserGradeUpdate.class;
            __url = "/user/grade/update";
            __method = 1;

            this.gradeId = gradeId;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("gradeId", this.gradeId);
            return params;
        }

        @Override
        public String toString() {
            // As a POST, only host plus /user/grade/update serves as the URL; a gradeId of 3 goes
            // in the body as gradeId=3.
            return HostConfig.getHost(__pid) + "/user/grade/update?&gradeId=" + gradeId;
        }

        public static Input buildInput(int gradeId) {
            return new Input(gradeId);
        }
    }
}
