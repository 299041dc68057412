package com.dradenor.yike.mvp.common.performance;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;

/** Checks of the classroom's running mode. */
public class ClassRoomCheck {
    /** A low-memory device, or fast mode turned on in this lesson: the own camera is not streamed. */
    public static boolean isInLowPerformanceOrFastMode(FragmentActivity activity, long lessonId) {
        return MvpDevPerCheckHelper.isDevLowPerFastMode(activity) || MvpDevPerCheckHelper.isFastMode(lessonId);
    }
}
