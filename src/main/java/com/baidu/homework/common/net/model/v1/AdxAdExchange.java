package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ads for one position: adurl is the page an ad opens, thirdadurl the URL reported when it shows,
 * rdposturl the URL reported when it is opened.
 */
public class AdxAdExchange implements Serializable {

    public List<ListItem> list = new ArrayList<ListItem>();

    public static class ListItem implements Serializable {
        public String adurl = "";
        public String thirdadurl = "";
        public String rdposturl = "";
    }

    public static class Input extends InputBase {
        /**
         * Ad position; empty asks for every position.
         */
        public String pos;

        private Input(String pos) {
            __aClass = AdxAdExchange.class;
            __url = "/adx/ad/exchange";
            __method = 0;

            this.pos = pos;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("pos", this.pos);
            return params;
        }

        @Override
        public String toString() {
            return HostConfig.getHost(__pid) + "/adx/ad/exchange?&pos="
                    + URLEncoder.encode(pos == null ? "" : pos, StandardCharsets.UTF_8);
        }

        public static Input buildInput(String pos) {
            return new Input(pos);
        }
    }
}
