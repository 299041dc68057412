/*
 * Supplies the initializer that HttpFetch's lazy delegate runs to build its shared instance.
 * invoke, called with no arguments, goes to createInstance, which uses the public marker
 * constructor because HttpFetch's no-argument constructor is private. Both steps first let the
 * patch proxy return a replacement result.
 */
package com.dradenor.yk.js.download;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class HttpFetchInstanceFactory extends Lambda implements Function0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final HttpFetchInstanceFactory INSTANCE = new HttpFetchInstanceFactory();

    @Override
    public Object invoke() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52508, new Class[0], Object.class);
        if (!proxy.isSupported) {
            return createInstance();
        }
        return proxy.result;
    }


    public final HttpFetch createInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52507, new Class[0], HttpFetch.class);
        if (!proxy.isSupported) {
            return new HttpFetch((DefaultConstructorMarker) null);
        }
        return (HttpFetch) proxy.result;
    }

    HttpFetchInstanceFactory() {
        // Passes arity 0 to Lambda, matching Function0's no-argument invoke.
        super(0);
    }
}
