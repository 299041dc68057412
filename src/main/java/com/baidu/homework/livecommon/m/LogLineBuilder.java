/*
 * Appends key=value pairs to one buffer, and build returns them as a single line.
 */
package com.baidu.homework.livecommon.m;

/** Builds one log line of key=value pairs. */
public class LogLineBuilder {
    private final StringBuilder builder = new StringBuilder();

    public LogLineBuilder add(String key, Object value) {
        // The separator goes only between pairs, so add("a", 1).add("b", null) builds "a=1,
        // b=null".
        if (builder.length() > 0) builder.append(", ");
        builder.append(key).append('=').append(value);
        return this;
    }

    public String build() {
        return builder.toString();
    }
}
