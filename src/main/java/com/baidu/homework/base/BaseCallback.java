package com.baidu.homework.base;

/** A one-value answer. */
public interface BaseCallback<T> {
    void callback(T response);
}
