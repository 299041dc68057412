/*
 * Describes the POST that hands in a handwriting photo for correction. Input carries course,
 * lesson and room ids, tid, word and the uploaded image's address, and getParams puts all six into
 * the form body. No answer fields are read; the data goes into the empty class itself.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Hands a photo of handwriting (already uploaded) in for correction. */
public class WriteCorrectSubmit implements Serializable {

    public static class Input extends InputBase {
        public long courseId;
        public long lessonId;
        public long roomId;
        public String tid;
        public String word;
        public String imageUrl;

        private Input(long courseId, long lessonId, long roomId, String tid, String word, String imageUrl) {
            __aClass = WriteCorrectSubmit.class;
            __url = "/airclass/write/correctsubmit";
            __method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.roomId = roomId;
            this.tid = tid;
            this.word = word;
            this.imageUrl = imageUrl;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("courseId", courseId);
            params.put("lessonId", lessonId);
            params.put("roomId", roomId);
            params.put("tid", tid);
            params.put("word", word);
            // HashMap takes null values, so a missing string is kept as a null entry rather than
            // failing here.
            params.put("imageUrl", imageUrl);
            return params;
        }

        @Override
        public String toString() {
            // Ends at '?' because a POST's URL is only the text before it; nothing follows, since
            // every field travels in the body.
            return HostConfig.getHost(__pid) + "/airclass/write/correctsubmit?";
        }

        public static Input buildInput(long courseId, long lessonId, long roomId, String tid, String word, String imageUrl) {
            return new Input(courseId, lessonId, roomId, tid, word, imageUrl);
        }
    }
}
