package com.dradenor.yike.mvp.util.deviceperformance;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

/**
 * The room's fast mode (less video, for a weak device or network): a low-memory device starts in
 * it; on other devices it is on for the lesson the student turned it on in, until turned off.
 */
public class MvpDevPerCheckHelper {
    private static long fastModeLessonId;

    public static boolean isDevLowPerFastMode(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }

    public static boolean isFastMode(long lessonId) {
        return fastModeLessonId != 0 && fastModeLessonId == lessonId;
    }

    public static void setFastModeLessionId(long lessonId) {
        fastModeLessonId = lessonId;
    }

    public static void cancleFastMode() {
        fastModeLessonId = 0;
    }
}
