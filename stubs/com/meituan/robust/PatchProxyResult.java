/*
 * Stand-in for Meituan Robust: the answer of PatchProxy.proxy. isSupported is true only
 * when a patch handled the call and result holds its return value.
 */
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
