/*
 * Builds one log line from an optional head followed by key=value pairs.
 */
package com.baidu.homework.livecommon.log;

/** Builds a log line: a head, then key=value pairs. */
public class LogBuilder {
    private final StringBuilder text;

    public LogBuilder(String head) {
        text = new StringBuilder(head == null ? "" : head);
    }

    public LogBuilder put(String key, Object value) {
        // A comma goes before each pair unless the text is still empty, so a null head gives "a=1,
        // b=2" while the head "x" gives "x, a=1".
        if (text.length() > 0) {
            text.append(", ");
        }
        text.append(key).append('=').append(value);
        return this;
    }

    public String build() {
        return text.toString();
    }
}
