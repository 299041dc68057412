/*
 * Starts the live room activity for a course and lesson, and passes the caller's extra values
 * along as text extras.
 */
package com.syronix.airclass.serviceimpl.live;

import android.app.Activity;
import android.content.Intent;

import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.live.LiveRoomActivity;
import com.syronix.airclass.services.in.screen.ILiveService;

import java.util.HashMap;
import java.util.Map;

/** Opens a mixed-screen lesson's live room page; the extras go along as text. */
public class LiveServiceImpl implements ILiveService {
    @Override
    public void a(Activity activity, long courseId, long lessonId, HashMap<String, Object> extras) {
        Intent intent = new Intent(activity, LiveRoomActivity.class)
                .putExtra(AbsLiveRoomActivity.INPUT_COURSE_ID, courseId)
                .putExtra(AbsLiveRoomActivity.INPUT_LESSON_ID, lessonId);
        // A null map throws a NullPointerException here. Each value is turned into text, so a null
        // value arrives as "null". A key equal to the course or lesson key replaces that long
        // extra with text.
        for (Map.Entry<String, Object> extra : extras.entrySet()) {
            intent.putExtra(extra.getKey(), String.valueOf(extra.getValue()));
        }
        activity.startActivity(intent);
    }
}
