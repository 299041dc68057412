package com.dradenor.yike.mvp.plugin.bar.input;

import com.baidu.homework.livecommon.base.LiveBaseActivity;

/** What the room's control bar shows of its lesson. */
public class LiveControlBarInfo {
    public LiveBaseActivity mActivity;
    public int liveType;
    public long mCourseId;
    public long mLessonId;
    public long liveRoomId;
    public String mCourseName = "";
    public int score;
    /** the lesson's start, in seconds */
    public long mStartTime;
    /** the lesson's length, in ms */
    public long mTotalTime;
    /** 1 when the help centre offers to switch the lecture notes */
    public int showBpSwitch;

    public LiveControlBarInfo(LiveBaseActivity activity, long courseId, long lessonId) {
        this.mActivity = activity;
        this.mCourseId = courseId;
        this.mLessonId = lessonId;
    }
}
