package com.baidu.homework.videoplay.core;

/** A two-part answer: the result, or what went wrong. */
public interface ResultCallback<A, B> {
    void onResult(A result, B error);
}
