/*
 * Stand-in for Meituan Robust's PatchProxy, the hook at the top of every patched method.
 * It never holds a patch, so every call answers "not supported" and each method runs its
 * own body.
 */
package com.meituan.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] args, Object self, ChangeQuickRedirect redirect,
            boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        return new PatchProxyResult();
    }
}
