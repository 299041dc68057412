package com.baidu.homework.eventbus.core;

/** An event identified by an int type, with optional data. */
public class EventMessage<T> {
    private final int type;
    private final T data;

    public EventMessage(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
