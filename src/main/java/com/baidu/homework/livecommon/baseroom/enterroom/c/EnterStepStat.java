package com.baidu.homework.livecommon.baseroom.enterroom.c;

import android.app.Activity;

import com.baidu.homework.livecommon.baseroom.enterroom.statistics.EnterRoomStatistics;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;

/** The entry's steps: a step page was opened from the page given, for the entry stepInfo describes. */
public class EnterStepStat {
    public static final String STEP_PAGE = "ENTER_ROOM_STEP_PAGE";

    public static void statStepPage(Activity from, StepInfo stepInfo) {
        if (stepInfo == null) {
            return;
        }
        EnterRoomStatistics.statEvent(STEP_PAGE, stepInfo.getCourseId(), stepInfo.getLessonId(),
                "page", from.getClass().getSimpleName(), "from", String.valueOf(stepInfo.getFrom()));
    }
}
