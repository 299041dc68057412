package com.baidu.homework.livecommon.videocache;

import com.baidu.homework.common.net.model.v1.Lessondetail;

import java.io.Serializable;

/** What a replay opens with: the lesson, where to start and the room it was taught in. */
public class PlaybackParams implements Serializable {
    public long lessonId;
    public long courseId;
    /** start position, in seconds */
    public int seekTime;
    public String liveRoomId;
    public int isMvp;
    public int liveStage;
    public int smallMath;
    public int playType;

    public PlaybackParams(long lessonId, long courseId) {
        this.lessonId = lessonId;
        this.courseId = courseId;
    }

    public PlaybackParams(Lessondetail detail) {
        this(detail.lessonId, detail.courseId);
    }
}
