package com.dradenor.communication.core;

import android.content.Context;
import android.content.Intent;

import com.baidu.homework.base.ContextHolder;

/** The live room's own process: keeps it in the foreground while a room runs, so it is not killed. */
public class YKPocess {
    public static void startForeground() {
        Context context = ContextHolder.getContext();
        context.startService(new Intent(context, YKProcessService.class));
    }

    public static void stopForeground() {
        Context context = ContextHolder.getContext();
        context.stopService(new Intent(context, YKProcessService.class));
    }
}
