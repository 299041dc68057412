package com.baidu.homework.bean;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** What the book scan recognised on a photo: the book's account and the text read. */
public class TextIdentify implements Serializable {

    public Info info = new Info();

    public static class Info implements Serializable {
        public String account = "";
        public String text = "";
    }

    /** The recognition upload: the photo goes in the part named by the caller. */
    public static class Api extends InputBase {

        private Api() {
            __aClass = TextIdentify.class;
            __url = "/bookbag/ocr/textidentify";
            __method = 1;
        }

        @Override
        public Map<String, Object> getParams() {
            return new HashMap<>();
        }

        @Override
        public String toString() {
            return HostConfig.getHost(__pid) + __url + "?";
        }

        public static Api url() {
            return new Api();
        }
    }
}
