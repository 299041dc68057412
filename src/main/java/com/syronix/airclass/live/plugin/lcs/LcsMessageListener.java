/*
 * Base class for LCS message listeners that, in debug builds, keeps a process-wide registry of
 * live instances so debugging code can deliver messages to them. Each lifecycle and message
 * override first asks PatchProxy whether the call is handled there, and otherwise passes it to
 * BaseLcsListener unchanged. register and unregister change the shared registry only when
 * LiveCommonHelper.isDebug() is true, and getInstances exposes that same list to callers such as
 * the debugger intent service.
 */
package com.syronix.airclass.live.plugin.lcs;

import com.baidu.homework.livecommon.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class LcsMessageListener extends BaseLcsListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so one registry is shared by every subclass instance. CopyOnWriteArrayList lets a
     * caller iterate over a snapshot while other threads register or unregister, without
     * ConcurrentModificationException.
     */
    private static List<LcsMessageListener> instances = new CopyOnWriteArrayList<>();
    
    public LcsMessageListener() {
    }
    
    @Override
    public void onStart() {
        // Every override in this class starts with the same check: when PatchProxy reports
        // isSupported, the call ends here and BaseLcsListener is never reached.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20045, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
    }
    
    @Override
    public void onError(String errorCode, int error, String msg, int duration) {
        if (PatchProxy.proxy(new Object[]{errorCode, new Integer(error), msg, new Integer(duration)}, this, changeQuickRedirect, false, 20041, new Class[]{String.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onError(errorCode, error, msg, duration);
    }
    
    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20044, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
    }
    
    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20043, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }
    
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20042, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
    }
    
    @Override
    public void onMessage(List msgList) {
        if (PatchProxy.proxy(new Object[]{msgList}, this, changeQuickRedirect, false, 20046, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onMessage(msgList);
    }
    
    public void register() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20039, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The contains check keeps each instance in the list at most once, so calling register
        // twice does not deliver the same debug message twice. Outside debug builds the registry
        // stays empty.
        if (LiveCommonHelper.isDebug() && !instances.contains(this)) {
            instances.add(this);
        }
    }
    
    public void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (LiveCommonHelper.isDebug()) {
            // Outside debug builds nothing was added, so there is nothing to remove.
            instances.remove(this);
        }
    }
    
    /**
     * Returns the live registry rather than a copy, so anything a caller adds or removes changes
     * the registry for everyone.
     */
    public static List<LcsMessageListener> getInstances() {
        return instances;
    }
}
