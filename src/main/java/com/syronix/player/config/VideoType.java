package com.syronix.player.config;

/** Kind of video a config plays. */
public enum VideoType {
    UNKNOWN,
    AD
}
