package com.baidu.homework.livecommon.baseroom.data.c;

/** A result callback of the room's data loads; the result is null when the load failed. */
public interface DataCallback<T> {
    void onResult(T result);
}
