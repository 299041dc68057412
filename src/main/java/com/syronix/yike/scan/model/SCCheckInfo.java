/*
 * Builds the backend check request for a scanned code. Factory wraps the code in an Input, whose
 * fields name the answer class, the path and the method. getParams sends the code as the single
 * parameter "code".
 */
package com.syronix.yike.scan.model;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.util.HashMap;
import java.util.Map;

/** Asks the backend what a scanned code opens. The answer is read whole (SCResult). */
public class SCCheckInfo {

    public static class Factory {
        public static InputBase create(String code) {
            return new Input(code);
        }
    }

    static class Input extends InputBase {
        private final String code;

        Input(String code) {
            this.code = code;
            __aClass = SCResult.class;
            __url = "/airclass/qrcode/check";
            __method = 1;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("code", code);
            return params;
        }

        @Override
        public String toString() {
            // The URL is the host for __pid plus the path and a bare "?", with no parameters
            // appended.
            return HostConfig.getHost(__pid) + __url + "?";
        }
    }
}
