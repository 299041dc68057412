/*
 * Supplies the default image width for ZybUploadImageAction as a zero-argument function for lazy
 * evaluation. invoke delegates to invokeTyped, which returns CommonUiHelper.defaultWidth() as an
 * Integer. The shared INSTANCE is what the action passes to LazyKt.lazy.
 */
package com.baidu.homework.activity.web.actions;

import com.baidu.homework.common.ui.helper.CommonUiHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ZybUploadImageActionDefaultWidth extends Lambda implements Function0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One shared instance is enough because the function holds no state.
     */
    public static final ZybUploadImageActionDefaultWidth INSTANCE = new ZybUploadImageActionDefaultWidth();

    public final Integer invokeTyped() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4998, new Class[0], Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return CommonUiHelper.defaultWidth();
    }

    @Override
    public Object invoke() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4999, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Goes through invokeTyped so that a patch of either method takes effect.
        return this.invokeTyped();
    }

    ZybUploadImageActionDefaultWidth() {
        // The argument to Lambda is the arity, zero here to match Function0.
        super(0);
    }
}
