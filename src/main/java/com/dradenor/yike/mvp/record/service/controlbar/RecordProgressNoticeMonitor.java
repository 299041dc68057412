/*
 * Single shared instance that sends a recorded lesson's seek and end events to EventTracker, each
 * tagged with the ids last given to reset. Reporting starts with triggerMonitorPlayProgress and
 * stops on reset or release, so any event outside that window is dropped.
 */
package com.dradenor.yike.mvp.record.service.controlbar;

import com.baidu.homework.common.stat.EventTracker;

/** Reports how a recorded lesson is watched: its seeks and its end. */
public class RecordProgressNoticeMonitor {
    private static final RecordProgressNoticeMonitor INSTANCE = new RecordProgressNoticeMonitor();

    private long courseId;
    private long lessonId;
    private long dragStart;
    private boolean monitoring;

    public static RecordProgressNoticeMonitor getInstance() {
        return INSTANCE;
    }

    public void reset(long courseId, long lessonId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.monitoring = false;
    }

    /** Starts reporting once the lesson's player is there. */
    public void triggerMonitorPlayProgress() {
        monitoring = true;
    }

    public void onStartDrag(float progress, long millionSecond) {
        // Only the time is kept; onEndDrag reports it as the start of the seek.
        dragStart = millionSecond;
    }

    public void onDragProgressChanged(float progress, long millionSecond) {
    }

    public void onEndDrag(float progress, long millionSecond) {
        report("record_progress_seek", "from", String.valueOf(dragStart), "to", String.valueOf(millionSecond));
    }

    /** The lesson was played to its end. */
    public void submitPlayProgress() {
        report("record_progress_end");
    }

    private void report(String event, String... params) {
        if (!monitoring) {
            return;
        }
        // The ids come first, then the caller's key-value pairs: a seek from 1000 to 5000 ms
        // becomes courseId, id, lessonId, id, from, 1000, to, 5000.
        String[] all = new String[params.length + 4];
        all[0] = "courseId";
        all[1] = String.valueOf(courseId);
        all[2] = "lessonId";
        all[3] = String.valueOf(lessonId);
        System.arraycopy(params, 0, all, 4, params.length);
        EventTracker.track(event, all);
    }

    public void release() {
        monitoring = false;
    }
}
