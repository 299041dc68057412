/*
 * Maps the one web action name "shareMyGains" to its handler's class name through a static map
 * that the constructor fills. findAction asks the Robust patch hook first and otherwise reads the
 * map, so any other name, or a lookup before construction, yields null.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLMVP_PLUGIN implements WebActionContainer.IActionFinder {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    private static final HashMap<String,String> annoCaches = new HashMap<>();
    public ZYBActionFinder_IMPLMVP_PLUGIN() {
        annoCaches.put("shareMyGains","com.dradenor.yike.mvp.plugin.plugin.pkshare.actions.MvpShareMyGainsAction");
    }
    @Override
    public String findAction(String actionName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ actionName }, this, changeQuickRedirect, false, 31785, new Class[]{ String.class }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return annoCaches.get(actionName);
        }
    }
}
