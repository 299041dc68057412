package com.dradenor.yike.mvp.container.util;

import com.baidu.homework.livecommon.event.EventStatistics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Statistics of the container runtime: each event carries the lesson and the current init's trace id. */
public class RuntimeStatUtils {
    /** the start time of the runtime init under way; 0 when none */
    public static long traceId;

    /** Reports the event when send is true; params are key, value pairs. */
    public static void stat(boolean send, String event, long courseId, long lessonId, String[] params) {
        if (!send) return;
        List<String> all = new ArrayList<>(Arrays.asList("courseID", String.valueOf(courseId),
                "lessonID", String.valueOf(lessonId), "traceId", String.valueOf(traceId)));
        all.addAll(Arrays.asList(params));
        EventStatistics.report(event, all.toArray(new String[0]));
    }
}
