/*
 * Measures how long the live room activity stayed in the background and logs it when the room
 * comes back. A stop records the time, and the next start logs the gap together with the lesson,
 * the signal id the room entered at and whether an aligner is still attached.
 */
package com.dradenor.yike.mvp.container.signal.v2.service.mix;

import android.app.Activity;

import com.baidu.homework.livecommon.lifecycle.LiveLifecycleListener;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;

/** Logs how long the mix room stayed hidden, and from which signal id it goes on. */
public class LiveRoomVisibilityDurationMonitor extends LiveLifecycleListener {
    private static final String TAG = "RoomVisibility";
    private final long courseId;
    private final long lessonId;
    private final long maxSignalId;
    private MessageTimeAlign messageTimeAlign;
    private long hiddenAt;

    public LiveRoomVisibilityDurationMonitor(long courseId, long lessonId, long maxSignalId, MessageTimeAlign messageTimeAlign) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.maxSignalId = maxSignalId;
        this.messageTimeAlign = messageTimeAlign;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity instanceof AbsLiveRoomActivity) {
            // A second stop before a start overwrites the time, so the log counts from the last
            // stop.
            hiddenAt = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The hiddenAt > 0 guard skips the first start, which has no stop before it; for example,
        // a stop at 1000 and a start at 4500 log 3500 ms.
        if (activity instanceof AbsLiveRoomActivity && hiddenAt > 0) {
            RecoverLog.d(TAG, courseId + "_" + lessonId + " hidden for " + (System.currentTimeMillis() - hiddenAt)
                    + " ms, entered at signal " + maxSignalId + ", ordered channel " + (messageTimeAlign != null));
            // Reset so that each stop is logged once.
            hiddenAt = 0;
        }
    }

    @Override
    public void release() {
        // After release, later logs report ordered channel false.
        messageTimeAlign = null;
    }
}
