package com.baidu.homework.livecommon.track;

/** One parameter every trace of the room carries. */
public class TrackParam {
    public final String key;
    public final Object value;

    public TrackParam(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
