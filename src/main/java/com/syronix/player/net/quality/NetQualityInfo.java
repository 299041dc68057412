package com.syronix.player.net.quality;

/** Network quality of a stream: level 0..2 good, 3 poor; rtt in ms. */
public class NetQualityInfo {
    public String streamId;
    public int level;
    public int rtt;
}
