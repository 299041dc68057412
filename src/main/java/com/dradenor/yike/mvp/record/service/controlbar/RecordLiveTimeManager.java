package com.dradenor.yike.mvp.record.service.controlbar;

import android.widget.TextView;

import com.dradenor.yike.mvp.plugin.bar.AbsLiveTimerManager;
import com.dradenor.yike.mvp.util.LessonUtils;

/** The control bar's clock in a recorded room: it shows the play position the seek bar gives it. */
public class RecordLiveTimeManager extends AbsLiveTimerManager {
    public RecordLiveTimeManager(TextView timerView) {
        super(timerView);
    }

    public void setShowTime(long millionSecond) {
        if (timerView != null) {
            timerView.setText(LessonUtils.MillionSecondToTime(millionSecond));
        }
    }
}
