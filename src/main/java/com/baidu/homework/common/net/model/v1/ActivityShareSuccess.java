/*
 * Posts a share URL to /activity/share/success, and the reply's data fills count, which stays 0
 * when absent. buildInput is the only way to create an Input.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Reports a finished share of a page; count is how often that page has been shared. */
public class ActivityShareSuccess implements Serializable {
    public int count = 0;

    public static class Input extends InputBase {
        public String shareUrl;

        private Input(String shareUrl) {
            __aClass = ActivityShareSuccess.class;
            __url = "/activity/share/success";
            // A post: fetch cuts the query from toString() and sends getParams() as the form body,
            // so the body alone carries shareUrl.
            __method = 1;
            this.shareUrl = shareUrl;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("shareUrl", shareUrl);
            return params;
        }

        @Override
        public String toString() {
            // The "?&" query is cut before sending and only the host and path are used.
            return HostConfig.getHost(__pid) + __url + "?&shareUrl=" + StringUtils.toQueryValue(shareUrl);
        }

        public static Input buildInput(String shareUrl) {
            return new Input(shareUrl);
        }
    }
}
