package com.dradenor.zms.utils;

/** Switches of the streaming engine (ZMS) that the player reads when it starts. */
public class ZmsUtils {
    /** The engine's new player branch. */
    public static boolean use_player_branch = false;
    private static boolean enabled = false;

    public static void setSwitch(boolean on) {
        enabled = on;
    }
}
