/*
 * Asks /live/homework/status by GET for one lesson's homework state; the reply's data fills
 * paperStatus, switchStatus and pcJumpUrl.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.util.HashMap;
import java.util.Map;

/** A lesson's homework: paperStatus 0 answered, -1 not; with switchStatus "1" it may be answered on a PC at pcJumpUrl. */
public class HomeworkStatus {
    /**
     * Starts at -1, so a reply without paperStatus reads as not answered.
     */
    public int paperStatus = -1;
    /**
     * Text, so the check is against "1" and not the number 1; the empty default means no PC
     * option.
     */
    public String switchStatus = "";
    public String pcJumpUrl = "";

    public static class Input extends InputBase {
        public long lessonId;

        private Input(long lessonId) {
            this.__aClass = HomeworkStatus.class;
            this.__url = "/live/homework/status";
            this.__method = 0;
            this.lessonId = lessonId;
        }

        public static Input buildInput(long lessonId) {
            return new Input(lessonId);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("lessonId", lessonId);
            return params;
        }

        @Override
        public String toString() {
            return com.baidu.homework.base.HostConfig.getHost(__pid) + __url + "?&lessonId=" + lessonId;
        }
    }
}
