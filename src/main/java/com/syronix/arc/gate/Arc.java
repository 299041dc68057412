package com.syronix.arc.gate;

import android.util.Log;

/** Typed business log; written to android.util.Log at the given priority. */
public class Arc {

    public static void writeLogWithType(String module, int level, String tag, String msg, String method,
                                        String className, String extra) {
        int priority = Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level));
        Log.println(priority, module + "/" + tag, className + "." + method + ": " + msg
                + (extra == null || extra.isEmpty() ? "" : " " + extra));
    }

    private static String lessonId = "";

    /** The lesson the next log lines belong to. */
    public static void logUpdateLessonID(String id) {
        lessonId = id;
        Log.i("Arc", "lessonId=" + id);
    }
}
