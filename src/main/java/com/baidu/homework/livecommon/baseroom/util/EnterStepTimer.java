package com.baidu.homework.livecommon.baseroom.util;

import com.baidu.homework.common.utils.TimeUtils;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/** The enter-step timer: when each step (EnterStep) of entering a lesson's room was reached. */
public class EnterStepTimer {
    private static final Map<Long, Map<EnterStep, Long>> STEPS = new HashMap<>();

    /** Marks the step as reached now. */
    public static synchronized void mark(long lessonId, EnterStep step) {
        STEPS.computeIfAbsent(lessonId, id -> new EnumMap<>(EnterStep.class)).put(step, TimeUtils.getCurrentTime());
    }

    /** Ends the lesson's timing: its marks are dropped. */
    public static synchronized void end(long lessonId) {
        STEPS.remove(lessonId);
    }

}
