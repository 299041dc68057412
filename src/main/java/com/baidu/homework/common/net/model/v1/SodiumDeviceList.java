/*
 * Models the device list: the outer class holds a list of DeviceItem entries, each with an id,
 * names, an icon, a status and an online flag, plus a faq string. The nested Input carries no
 * values. getParams returns an empty map, and toString gives the host followed by
 * /sodium/device/list?. buildInput creates the Input, and every method first defers to PatchProxy.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SodiumDeviceList implements Serializable {

    /**
     * The list starts as an empty ArrayList and faq as an empty string, so neither is null before
     * assignment.
     */
    public List<DeviceItem> list = new ArrayList<DeviceItem>();

    public String faq = "";

    /**
     * Strings default to empty, status to 0 and isOnline to false.
     */
    public static class DeviceItem implements Serializable {

        public String deviceId = "";

        public String deviceName = "";

        public String deviceNickName = "";

        public String icon = "";

        public int status = 0;

        public boolean isOnline = false;

    }

    public static class Input extends InputBase {
        /**
         * Null unless a hot-fix patch assigns it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        private Input() {
            // __pid is not set here, so toString uses the value inherited from InputBase.
            __aClass = SodiumDeviceList.class;
            __url = "/sodium/device/list";
            __method = 1;

        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7580, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // A new map is built on each call, so a caller that adds entries changes no other
            // call's result.
            return new HashMap<>();
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7581, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }

            return HostConfig.getHost(__pid) + "/sodium/device/list?";
        }

        public static Input buildInput() {
            // Static call with no arguments: both arrays are empty, the instance argument is null
            // and the static flag is true.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7582, new Class[0], Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }

            return new Input();
        }

    }

}
