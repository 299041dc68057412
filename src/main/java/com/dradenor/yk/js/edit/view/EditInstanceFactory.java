/*
 * Acts as the Kotlin Lazy initializer for EditInstance: invoke() returns a new EditInstance unless
 * PatchProxy supplies the result.
 */
package com.dradenor.yk.js.edit.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

// Creates the lazily initialized EditInstance singleton.
public final class EditInstanceFactory extends Lambda implements Function0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final EditInstanceFactory INSTANCE = new EditInstanceFactory();

    EditInstanceFactory() {
        super(0);
    }

    /**
     * Uses the marker constructor because EditInstance's no-argument constructor is private; the
     * null marker is ignored.
     */
    public final EditInstance createInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52760, new Class[0], EditInstance.class);
        return proxy.isSupported ? (EditInstance) proxy.result : new EditInstance((DefaultConstructorMarker) null);
    }

    @Override
    public Object invoke() {
        // Called once by the lazy delegate; a patched result is returned uncast, since the
        // signature returns Object.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52761, new Class[0], Object.class);
        return proxy.isSupported ? proxy.result : createInstance();
    }
}
