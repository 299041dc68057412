package com.baidu.homework.videoplay.core;

import com.dradenor.streamplayer.StreamPlayerConfig;
import com.syronix.player.base.ScaleType;

/** Stream player settings for a video. */
public class PlayerConfigFactory {
    /**
     * clipEnd and clipStart in seconds (0 and 0: the whole video); playStatus 1 starts playing at
     * once; fit 1 fits the picture into the view, 0 crops it to fill the view.
     */
    public static StreamPlayerConfig create(long clipEnd, long clipStart, int playStatus, int fit) {
        return new StreamPlayerConfig(clipStart, clipEnd, playStatus == 1,
                fit == 1 ? ScaleType.SCALE_TO_FIT : ScaleType.SCALE_TO_CROPPING);
    }
}
