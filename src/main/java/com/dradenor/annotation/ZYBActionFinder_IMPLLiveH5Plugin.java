/*
 * Resolves nine string keys to fully qualified handler class names, and the map gives null for any
 * other key. The constructor fills a static map shared by all instances, and findAction tries the
 * Robust hot-patch proxy before falling back to that map.
 */
package com.dradenor.annotation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ZYBActionFinder_IMPLLiveH5Plugin implements WebActionContainer.IActionFinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final HashMap<String, String> annoCaches = new HashMap<>();

    public ZYBActionFinder_IMPLLiveH5Plugin() {
        annoCaches.put("canClickableWholeH5Page","com.syronix.plugin.action.CanClickaleWholeH5PageAction");
        annoCaches.put("pageLoadingComplete","com.syronix.plugin.action.PageLoadingCompleteAction");
        annoCaches.put("disableWebScroll","com.syronix.plugin.action.DisableWebScrollAction");
        // "getStorageValue" and "storage" are separate keys naming separate classes. This map is
        // separate from the other finders' maps, so equal keys there would not clash.
        annoCaches.put("getStorageValue","com.syronix.plugin.action.GetStorageValueAction");
        annoCaches.put("webExit","com.syronix.plugin.action.WebExitAction");
        annoCaches.put("changeH5PlugLevel","com.syronix.plugin.action.ChangeH5PlugLevelAction");
        annoCaches.put("resizeH5PlugFrame","com.syronix.plugin.action.ResizeH5PlugFrameAction");
        annoCaches.put("storage","com.syronix.plugin.action.StorageAction");
        annoCaches.put("requestDataFromNative","com.syronix.plugin.action.RequestDataFromNativeAction");
    }

    @Override
    public String findAction(String key) {
        // Robust hot-patch hook
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 31783,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Used only when no patch handled the call; unknown or null keys give null.
        return annoCaches.get(key);
    }

}
