/*
 * Builds the request that sends a phone number to /session/submit/magictoken; the outer class
 * carries an isRegister value that starts at 0. An Input is made through buildInput, getParams
 * gives its form values as a map, and toString writes the same call as a URL. Each method first
 * offers the call to PatchProxy and returns a supported patch result in place of its own body.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.modules.locator.ServiceLocator;
import com.syronix.modules.services.passport.PassportService;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Sessionmagictoken implements Serializable {

    /**
     * 是否注册
     */
    public int isRegister = 0;

    public static class Input extends InputBase {
        /**
         * Stays null until a hot-fix patch assigns it; while it is null, PatchProxy reports no
         * support and each method runs its own body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 手机号
         */
        public String phone;

        private Input(String phone) {
            __aClass = Sessionmagictoken.class;
            __url = "/session/submit/magictoken";
            __method = 1;

            this.phone = phone;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7546, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // A null phone is stored as a null value under the phone key, which HashMap allows.
            Map<String, Object> params = new HashMap<>();
            params.put("phone", this.phone);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7547, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }

            // Unlike the other inputs here, the base comes from PassportService.getBaseUrl(), so a
            // phone p gives that base, then /session/submit/magictoken?&phone=, then
            // StringUtils.toQueryValue(p).
            return ServiceLocator.get(PassportService.class).getBaseUrl() + "/session/submit/magictoken?&phone=" + StringUtils.toQueryValue(phone);
        }

        public static Input buildInput(String phone) {
            // Static call, so the instance argument is null and the static flag is true.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phone}, null, changeQuickRedirect, true, 7548, new Class[]{String.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }

            return new Input(phone);
        }

    }

}
