package com.dradenor.trace;

/** Makes the time traces that log in milliseconds. */
public class SLogTimeTraceFactory {

    public static TimeTrace countByMilliseconds(String name) {
        return new TimeTrace(name);
    }
}
