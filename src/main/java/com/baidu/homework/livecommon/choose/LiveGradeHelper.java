/*
 * Reads the picked grade id from the private "live_grade" preferences; the keys and prefs() are
 * package-visible so that GradeServiceImpl writes to the same file.
 */
package com.baidu.homework.livecommon.choose;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.BaseApplication;

/**
 * The grade kept on this device; 0 until one is picked.
 */
public class LiveGradeHelper {
    static final String KEY_GRADE_ID = "gradeId";
    static final String KEY_GRADE_TEXT = "gradeText";

    public static int getGradeId() {
        // The default of 0 means no grade has been stored yet.
        return prefs().getInt(KEY_GRADE_ID, 0);
    }

    static SharedPreferences prefs() {
        return BaseApplication.getApplication().getSharedPreferences("live_grade", Context.MODE_PRIVATE);
    }
}
