/*
 * Sends room events to EventTracker with the course and lesson id pairs placed ahead of the
 * caller's pairs; send is report with no extra pairs.
 */
package com.baidu.homework.livecommon.baseroom.statistics;

import com.baidu.homework.common.stat.EventTracker;

/** Statistics of a room: each event carries the course and lesson ids, then its key, value pairs. */
public class RoomStatistics {
    public static final String HOME_KEY = "room_home_key";
    public static final String PLAY_RESULT = "room_play_result";
    public static final String TEACHER_STREAM_START = "room_teacher_stream_start";

    public static void report(String event, long courseId, long lessonId, String... params) {
        // Four extra slots hold the two id pairs. For example, courseId 12, lessonId 34 and params
        // {"stage","1"} give courseId, 12, lessonId, 34, stage, 1.
        String[] all = new String[params.length + 4];
        all[0] = "courseId";
        all[1] = String.valueOf(courseId);
        all[2] = "lessonId";
        all[3] = String.valueOf(lessonId);
        System.arraycopy(params, 0, all, 4, params.length);
        EventTracker.track(event, all);
    }

    public static void send(String event, long courseId, long lessonId) {
        report(event, courseId, lessonId);
    }
}
