package com.dradenor.permission;

/** A one-value callback. */
public interface CallBack<T> {
    void call(T value);
}
