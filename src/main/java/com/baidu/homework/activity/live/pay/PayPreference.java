/*
 * Enum of preference keys, each with its default value (Boolean or Integer), exposed through
 * LivePreferenceUtils.DefaultValueInterface. All constants report one namespace, the enum's simple
 * name "PayPreference", which is computed on first use and cached in a static field.
 */
package com.baidu.homework.activity.live.pay;

import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum PayPreference implements LivePreferenceUtils.DefaultValueInterface {
    KEY_LIVE_USER_ALLOW_SAVE_CONTACT(true),
    KEY_LIVE_CONTACT_LOCAL_VERSION(0),
    KEY_LIVE_CONTACT_HAS_SHOW_REQUEST_DIALOG(false),

    ;

    public static ChangeQuickRedirect changeQuickRedirect;

    private Object defaultValue;

    PayPreference(Object value) {
        this.defaultValue = value;
    }


    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    /**
     * A single static field shared by all constants, which is fine because every constant has the
     * same declaring class.
     */
    static String namespace = null;

    @Override
    public String getNameSpace() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2641, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (namespace == null) {
            namespace = getDeclaringClass().getSimpleName();
        }
        return namespace;
    }

}
