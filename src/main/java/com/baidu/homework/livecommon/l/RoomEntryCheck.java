package com.baidu.homework.livecommon.l;

import android.app.Activity;

import com.baidu.homework.livecommon.room.page.RoomPage;
import com.dradenor.yike.mvp.EntryLiveProcessActivity;
import com.syronix.airclass.app.lifecycle.ActivityRegistry;

/** The room's entry checks. */
public class RoomEntryCheck {
    /**
     * Whether a lesson's room may be opened from the page: false while a room page (not an
     * entry step page) of the same lesson is already open.
     */
    public static boolean canOpenRoom(Activity activity, long courseId, long lessonId) {
        for (Activity open : ActivityRegistry.getInstance().getActivities()) {
            if (open != activity && open instanceof RoomPage && !(open instanceof EntryLiveProcessActivity)
                    && !open.isFinishing() && open.getIntent() != null
                    && open.getIntent().getLongExtra("courseId", 0) == courseId
                    && open.getIntent().getLongExtra("lessonId", 0) == lessonId) {
                return false;
            }
        }
        return true;
    }
}
