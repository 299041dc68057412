package com.syronix.e;

import android.os.Trace;

/** The performance trace: marks a point of the room's start under its name. */
public class a_2 {
    public static void a(String name) {
        Trace.beginSection(name);
        Trace.endSection();
    }
}
