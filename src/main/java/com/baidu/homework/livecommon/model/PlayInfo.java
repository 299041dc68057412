package com.baidu.homework.livecommon.model;

import java.io.Serializable;

/** A replay given by its address: the lesson it belongs to and the video to play. */
public class PlayInfo implements Serializable {
    public long courseId;
    public String lessonId = "";
    public String videoName = "";
    public String playUrl = "";
}
