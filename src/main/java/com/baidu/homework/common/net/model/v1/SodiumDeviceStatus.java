/*
 * Asks /sodium/device/status about one deviceId; the outer class holds a status string that starts
 * empty. buildInput makes the Input, getParams returns deviceId in a map, and toString writes the
 * call as a URL on the HostConfig host for __pid. Each method first lets PatchProxy run a
 * supported patch in place of its body.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SodiumDeviceStatus implements Serializable {

    public String status = "";

    public static class Input extends InputBase {
        /**
         * Null unless a hot-fix patch assigns it; while it is null, the bodies below run.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 设备id
         */
        public String deviceId;

        private Input(String deviceId) {
            // __pid is not set in this constructor, so toString uses the value InputBase holds.
            __aClass = SodiumDeviceStatus.class;
            __url = "/sodium/device/status";
            __method = 1;

            this.deviceId = deviceId;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7584, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, Object> params = new HashMap<>();
            // A null deviceId is stored as a null value, which HashMap allows.
            params.put("deviceId", this.deviceId);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7585, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }

            // deviceId is appended directly, so d1 gives the host followed by
            // /sodium/device/status?&deviceId=d1, and a null deviceId is written as the text null.
            return HostConfig.getHost(__pid) + "/sodium/device/status?&deviceId=" + deviceId;
        }

        public static Input buildInput(String deviceId) {
            // Static call, so the instance argument is null and String.class matches deviceId.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{deviceId}, null, changeQuickRedirect, true, 7586, new Class[]{String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }

            return new Input(deviceId);
        }

    }

}
