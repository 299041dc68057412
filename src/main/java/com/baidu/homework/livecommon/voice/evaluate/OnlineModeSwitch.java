/*
 * Holds one process-wide flag, true by default, that VoiceEvaluator.startTest reads at every start
 * to choose online or native offline evaluation; the singleton only wraps the static field.
 */
package com.baidu.homework.livecommon.voice.evaluate;

import com.meituan.robust.ChangeQuickRedirect;

public final class OnlineModeSwitch {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final OnlineModeSwitch INSTANCE = new OnlineModeSwitch();
    private static boolean onlineMode = true;
    private OnlineModeSwitch() {
    }

    public final void setOnlineMode(boolean enabled) {
        onlineMode = enabled;
    }
    public final boolean isOnlineMode() {
        return onlineMode;
    }
}
