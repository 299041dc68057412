/*
 * Sends trace messages to LcsLogger under one fixed tag, so all timestamp-tracing lines can be
 * filtered together.
 */
package com.dradenor.yike.mvp.container.signal.v2.service.mix;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.lcs.log.LcsLogger;

/**
 * 时间戳跟踪日志输出
 */
public class DTT {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void l(String msg) {
        // The proxy call is static, with a null target and the true flag; a supported redirect
        // skips the log.
        if (PatchProxy.proxy(new Object[]{msg},null,changeQuickRedirect,true,41951,new Class[]{String.class},Void.TYPE).isSupported){
            return;
        }

        LcsLogger.log("lcs-time-trace", msg);
    }
}
