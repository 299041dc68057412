package com.baidu.homework.livecommon.baseroom.util;

import com.baidu.homework.common.utils.TimeUtils;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/** The enter-step timer: when each step (k) of entering a lesson's room was reached. */
public class g_2 {
    private static final Map<Long, Map<k, Long>> STEPS = new HashMap<>();

    /** Marks the step as reached now. */
    public static synchronized void a(long lessonId, k step) {
        STEPS.computeIfAbsent(lessonId, id -> new EnumMap<>(k.class)).put(step, TimeUtils.getCurrentTime());
    }

    /** Ends the lesson's timing: its marks are dropped. */
    public static synchronized void a(long lessonId) {
        STEPS.remove(lessonId);
    }

}
