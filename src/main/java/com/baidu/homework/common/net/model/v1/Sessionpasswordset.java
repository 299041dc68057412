/*
 * Gathers phone, password, randtoken, oldpassword, register and division into one Input for
 * /session/submit/passwordset. buildInput creates the Input and is the only shown caller of its
 * private constructor. getParams hands the six values to the request layer as a map, and toString
 * writes the same values as a URL. The URL's host comes from HostConfig for the __pid that the
 * constructor sets to saas-passport. Every method first offers the call to PatchProxy and returns
 * a patch result when one is supported.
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

public class Sessionpasswordset implements Serializable {

    public static class Input extends InputBase {
        /**
         * Null unless a hot-fix patch assigns it; while it is null, every method below runs its
         * own body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 手机号
         */
        public String phone;
        /**
         * 密码
         */
        public String password;
        public String randtoken;
        /**
         * 原密码
         */
        public String oldpassword;
        /**
         * 是否注册
         */
        public long register;
        public long division;

        private Input(String phone, String password, String randtoken, String oldpassword, long register, long division) {
            __aClass = Sessionpasswordset.class;
            __url = "/session/submit/passwordset";
            // toString passes __pid to HostConfig.getHost, so this value picks the host of the
            // printed URL.
            __pid = "saas-passport";
            __method = 1;

            this.phone = phone;
            this.password = password;
            this.randtoken = randtoken;
            this.oldpassword = oldpassword;
            this.register = register;
            this.division = division;
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7550, new Class[0], Map.class);
            if (proxyResult.isSupported) {
                return (Map) proxyResult.result;
            }
            // The map keys repeat the field names; register and division are autoboxed to Long,
            // and a null string is kept as a null value.
            Map<String, Object> params = new HashMap<>();
            params.put("phone", this.phone);
            params.put("password", this.password);
            params.put("randtoken", this.randtoken);
            params.put("oldpassword", this.oldpassword);
            params.put("register", this.register);
            params.put("division", this.division);
            return params;
        }

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7551, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }

            // The four strings go through StringUtils.toQueryValue, while the longs are appended
            // as plain decimals; for example, register 1 and division 2 end the URL with
            // &register=1&division=2.
            return HostConfig.getHost(__pid) + "/session/submit/passwordset?&phone=" + StringUtils.toQueryValue(phone) + "&password=" + StringUtils.toQueryValue(password) + "&randtoken=" + StringUtils.toQueryValue(randtoken) + "&oldpassword=" + StringUtils.toQueryValue(oldpassword) + "&register=" + register + "&division=" + division;
        }

        public static Input buildInput(String phone, String password, String randtoken, String oldpassword, long register, long division) {
            // The longs are boxed with new Long so that the Object array can hold them, while the
            // Class array names long.class to match the declared parameters.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{phone, password, randtoken, oldpassword, new Long(register), new Long(division)}, null, changeQuickRedirect, true, 7552, new Class[]{String.class, String.class, String.class, String.class, long.class, long.class}, Input.class);
            if (proxyResult.isSupported) {
                return (Input) proxyResult.result;
            }

            return new Input(phone, password, randtoken, oldpassword, register, division);
        }

    }

}
