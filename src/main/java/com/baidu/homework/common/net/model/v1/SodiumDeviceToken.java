/*
 * Requests /sodium/device/token for one deviceId; the outer class holds a token string that
 * defaults to empty. buildInput creates the Input, getParams puts deviceId into a map, and
 * toString builds the URL on the HostConfig host for __pid. Each method first offers its call to
 * PatchProxy and returns a supported patch result instead of its body.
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

public class SodiumDeviceToken implements Serializable {

    public String token = "";

    public static class Input extends InputBase {
        /**
         * Null unless a hot-fix patch assigns it, in which case PatchProxy may replace these
         * bodies.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 设备id
         */
        public String deviceId;

        private Input(String deviceId) {
            // __pid is not set here, so toString uses the value inherited from InputBase.
            __aClass = SodiumDeviceToken.class;
            __url = "/sodium/device/token";
            __method = 1;

            this.deviceId = deviceId;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7587, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, Object> params = new HashMap<>();
            // A null deviceId is kept as a null value under the deviceId key.
            params.put("deviceId", this.deviceId);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7588, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }

            // deviceId is concatenated as is, so d1 gives the host followed by
            // /sodium/device/token?&deviceId=d1, and null becomes the text null.
            return HostConfig.getHost(__pid) + "/sodium/device/token?&deviceId=" + deviceId;
        }

        public static Input buildInput(String deviceId) {
            // Static call: the instance argument is null, the flag is true, and String.class
            // matches deviceId.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{deviceId}, null, changeQuickRedirect, true, 7589, new Class[]{String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }

            return new Input(deviceId);
        }

    }

}
