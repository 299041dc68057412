package com.baidu.homework.livecommon.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.ContextHolder;

/**
 * Whether leaving a lesson should ask if it is learned: it asks until the user has said so once
 * for that lesson and kind of class (type; 2 is a replay).
 */
public class FinishClassHelper {
    public interface FinishClassCallback {
        void finishClassResult(boolean askToFinish);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("finish_class", Context.MODE_PRIVATE);
    }

    public static void checkFinishClass(Activity activity, long lessonId, long courseId, long liveRoomId, int type,
                                        FinishClassCallback callback) {
        callback.finishClassResult(lessonId > 0 && !prefs(activity).getBoolean(type + "_" + lessonId, false));
    }

    public static void recordFinishClass(long lessonId, int type) {
        prefs(ContextHolder.getContext()).edit().putBoolean(type + "_" + lessonId, true).apply();
    }
}
