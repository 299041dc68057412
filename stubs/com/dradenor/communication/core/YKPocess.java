/*
 * Stand-in for the IPC library's process helper (the product's cross-process SDK is not rebuilt):
 * startForeground() keeps the live room's process in the foreground through a plain foreground
 * service (YKProcessService) while a room runs.
 */
package com.dradenor.communication.core;

import android.content.Context;
import android.content.Intent;

import com.baidu.homework.base.ContextHolder;

public class YKPocess {
    public static void startForeground() {
        Context context = ContextHolder.getContext();
        context.startService(new Intent(context, YKProcessService.class));
    }
}
