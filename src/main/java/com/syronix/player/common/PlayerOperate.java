package com.syronix.player.common;

/** An operation the player is about to carry out, told to listeners beforehand. */
public enum PlayerOperate {
    PLAY,
    PAUSE,
    SEEK,
    STOP
}
