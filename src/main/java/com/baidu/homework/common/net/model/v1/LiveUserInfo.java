package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user, answered for the session the request carries. gradeId 0 or 255 means no
 * grade was chosen yet.
 */
public class LiveUserInfo implements Serializable {

    public long uid = 0;

    public String uname = "";

    public String avatar = "";

    public int gradeId = 0;
    public String phone = "";
    /** 1 when the user turned on the app's eye protection */
    public int eyeProtection = 0;

    public long getUid() {
        return uid;
    }

    public static class Input extends InputBase {

        private Input() {
            __aClass = LiveUserInfo.class;
            __url = "/live/user/info";
            __method = 0;
        }

        @Override
        public Map<String, Object> getParams() {
            return new HashMap<>();
        }

        @Override
        public String toString() {
            return HostConfig.getHost(__pid) + "/live/user/info?";
        }

        public static Input buildInput() {
            return new Input();
        }
    }
}
