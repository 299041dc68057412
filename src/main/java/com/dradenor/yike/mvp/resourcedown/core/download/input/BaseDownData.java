package com.dradenor.yike.mvp.resourcedown.core.download.input;

import android.content.Intent;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/** The lesson an entry step page works for, read from its intent (see DownData.builderDownIntent). */
public class BaseDownData {
    public static final String COURSE_ID = "courseId";
    public static final String LESSON_ID = "lessonId";
    /** true for a replay's download, false for a lesson's room */
    public static final String IS_PLAYBACK = "isPlayBack";

    public long courseId;
    public long lessonId;
    private LiveBaseActivity activity;

    public static boolean isPlayBack(Intent intent) {
        return intent != null && intent.getBooleanExtra(IS_PLAYBACK, false);
    }

    protected void readIntent(Intent intent) {
        courseId = intent.getLongExtra(COURSE_ID, 0L);
        lessonId = intent.getLongExtra(LESSON_ID, 0L);
    }

    public void setActivity(LiveBaseActivity activity) {
        this.activity = activity;
    }

    public LiveBaseActivity getActivity() {
        return activity;
    }
}
