/*
 * Stand-in for the stream player's settings (the stream player engine is not rebuilt): the clip
 * to play, whether to start at once, and how the picture fills its view.
 */
package com.dradenor.streamplayer;

import com.syronix.player.base.ScaleType;

public class StreamPlayerConfig {
    /** clip bounds in seconds; an end of 0 plays to the video's end */
    public final long clipStart;
    public final long clipEnd;
    public final boolean autoPlay;
    public final ScaleType scaleType;

    public StreamPlayerConfig(long clipStart, long clipEnd, boolean autoPlay, ScaleType scaleType) {
        this.clipStart = clipStart;
        this.clipEnd = clipEnd;
        this.autoPlay = autoPlay;
        this.scaleType = scaleType;
    }
}
