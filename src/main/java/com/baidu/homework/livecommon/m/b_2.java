package com.baidu.homework.livecommon.m;

/** Builds one log line of key=value pairs. */
public class b_2 {
    private final StringBuilder builder = new StringBuilder();

    public b_2 a(String key, Object value) {
        if (builder.length() > 0) builder.append(", ");
        builder.append(key).append('=').append(value);
        return this;
    }

    public String a() {
        return builder.toString();
    }
}
