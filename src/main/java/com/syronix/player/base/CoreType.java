package com.syronix.player.base;

/** The playing core under the player. */
public enum CoreType {
    ZYB
}
