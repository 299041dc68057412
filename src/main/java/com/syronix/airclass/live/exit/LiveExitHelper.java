package com.syronix.airclass.live.exit;

import com.syronix.player.core.PlayerManager;

/** Leaving a live room or a replay: its players are let go. */
public class LiveExitHelper {
    public static void onExit() {
        PlayerManager.getInstance().release();
    }
}
