package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gray-release settings read at launch: the user-center page URL and the server's switch list.
 */
public class GrayLevel implements Serializable {

    public UserCenter userCenter = new UserCenter();

    public List<SwitchesItem> switchList = new ArrayList<SwitchesItem>();

    public static class UserCenter implements Serializable {
        public String h5url = "";
    }

    /**
     * One switch: flag names it, sw is its value (1 on), fSync 1 forces the local value to sw.
     */
    public static class SwitchesItem implements Serializable {
        public String flag = "";
        public int sw = 0;
        public int fSync = 0;
    }

    public static class Input extends InputBase {

        private Input() {
            __aClass = GrayLevel.class;
            __url = "/gray/level";
            __method = 0;
        }

        @Override
        public Map<String, Object> getParams() {
            return new HashMap<>();
        }

        @Override
        public String toString() {
            return HostConfig.getHost(__pid) + "/gray/level?";
        }

        public static Input buildInput() {
            return new Input();
        }
    }
}
