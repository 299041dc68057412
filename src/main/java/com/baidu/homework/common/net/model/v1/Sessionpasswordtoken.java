/*
 * Prepares the /session/submit/passwordtoken request for a phone number and a division value.
 * buildInput makes the Input, and getParams returns both values keyed by their field names.
 * toString writes the call as a URL on the HostConfig host chosen by __pid, which is
 * saas-passport. Each method first tries PatchProxy and uses a supported patch result instead of
 * its body.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.base.HostConfig;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Sessionpasswordtoken implements Serializable {

    public static class Input extends InputBase {
        /**
         * Left null unless a hot-fix patch sets it, in which case PatchProxy may take over these
         * methods.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 手机号
         */
        public String phone;
        public long division;

        private Input(String phone, long division) {
            __aClass = Sessionpasswordtoken.class;
            __url = "/session/submit/passwordtoken";
            // HostConfig.getHost reads this value in toString to choose the host.
            __pid = "saas-passport";
            __method = 1;

            this.phone = phone;
            this.division = division;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7553, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("phone", this.phone);
            // division is autoboxed to Long in the map.
            params.put("division", this.division);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7554, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }

            // The phone goes through StringUtils.toQueryValue and division is appended as digits;
            // phone p with division 3 gives the host, then /session/submit/passwordtoken?&phone=,
            // then toQueryValue(p) and &division=3.
            return HostConfig.getHost(__pid) + "/session/submit/passwordtoken?&phone=" + StringUtils.toQueryValue(phone) + "&division=" + division;
        }

        public static Input buildInput(String phone, long division) {
            // division is boxed with new Long for the argument array, and long.class keeps the
            // type list matching the signature.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phone, new Long(division)}, null, changeQuickRedirect, true, 7555, new Class[]{String.class, long.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }

            return new Input(phone, division);
        }

    }

}
