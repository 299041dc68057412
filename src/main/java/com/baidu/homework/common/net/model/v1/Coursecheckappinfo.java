/*
 * Fetches app settings by GET from /course/checkappinfo with no parameters; the reply's data fills
 * baseInfo and showTipsSwitch.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * App settings checked once the home page is up: photo upload size and quality, webp and https
 * switches, and whether tips show.
 */
public class Coursecheckappinfo implements Serializable {

    public BaseInfo baseInfo = new BaseInfo();

    public int showTipsSwitch = 0;

    /**
     * Each field defaults to 0, so a setting missing from the reply reads as 0; Gson fills fields
     * by name, so the JSON keys must match these names.
     */
    public static class BaseInfo implements Serializable {
        public int imageWidth = 0;
        public int imageQuality = 0;
        public int imageBlur = 0;
        public int useWebp = 0;
        public int httpsSwitch = 0;
    }

    public static class Input extends InputBase {

        private Input() {
            __aClass = Coursecheckappinfo.class;
            __url = "/course/checkappinfo";
            __method = 0;
        }

        @Override
        public Map<String, Object> getParams() {
            return new HashMap<>();
        }

        @Override
        public String toString() {
            // No parameters, so the URL ends in a bare "?".
            return HostConfig.getHost(__pid) + "/course/checkappinfo?";
        }

        public static Input buildInput() {
            return new Input();
        }
    }
}
