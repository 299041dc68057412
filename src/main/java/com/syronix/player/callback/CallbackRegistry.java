package com.syronix.player.callback;

import com.syronix.player.PlayerLog;

/** Logs the engine's reports while enabled (off unless a debug build turns it on). */
public class CallbackRegistry {
    private boolean enabled;

    public static class Holder {
        private static final CallbackRegistry INSTANCE = new CallbackRegistry();

        public static CallbackRegistry getInstance() {
            return INSTANCE;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void onCallback(CallbackData callbackData) {
        if (enabled) {
            PlayerLog.logger.e("callback", callbackData.type + " " + callbackData.data);
        }
    }
}
