package com.baidu.homework.db.model;

/** One downloaded file of a replay video: a part (videoId) of the video (resourceId). */
public class VideoCacheModel {
    public String videoId = "";
    public String realVideoId = "";
    public String resourceId = "";
    /** 4 once the file is complete */
    public int status;
    public String path = "";
    public long size;
}
