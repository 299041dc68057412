package com.baidu.homework.livecommon.baseroom.data.config;

/** A room switch: its status (1 on) and its configuration. */
public class SwitchConfigValue<T> {
    public int status;
    public T value;
}
