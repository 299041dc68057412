package com.syronix.e;

import android.os.Trace;

/** The performance trace: marks a point of the room's start under its name. */
public class TraceMarker {
    public static void mark(String name) {
        Trace.beginSection(name);
        Trace.endSection();
    }
}
