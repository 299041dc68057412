package com.baidu.homework.base;

/** A one-value answer. */
public interface Callback<T> {
    void callback(T t);
}
