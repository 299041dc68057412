package com.baidu.homework.videoplay.core.model;

import java.io.Serializable;

/** A video ready to play: its address, the part of it to play, and where to resume. */
public class VideoInfo implements Serializable {
    public String videoId = "";
    public String videoName = "";
    public String playUrl = "";
    /** play 1 or pause 2 when it opens */
    public int playStatus;
    /** resume position, in seconds */
    public int currentTime;
    public boolean hasClipRange;
    /** the clip to play, in seconds; 0 and 0 for the whole video */
    public long clipStart;
    public long clipEnd;
}
