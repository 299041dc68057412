/*
 * Maps one replay-video record to and from a database row: toValues puts every field under a
 * column of the same name, and from reads each column back by name, so both must match the table's
 * schema. The part id list travels as JSON text through one Gson, for example ["p1","p2"] is
 * stored as that text and parsed back into a two-item list.
 */
package com.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** One row of the playback schedule table: a user's downloaded (or downloading) replay video. */
public class PlaybackScheduleModel {
    /**
     * One Gson is shared by every conversion in both directions.
     */
    private static final Gson GSON = new Gson();

    /**
     * Text fields start empty, so a model built in code writes empty text rather than NULL; from
     * overwrites them with whatever the row holds, which is null for a NULL column.
     */
    public String videoId = "";
    public String userid = "";
    public long courseId;
    public String courseName = "";
    public String videoName = "";
    public int lessonIndex;
    public String courseTag = "";
    public String jmpUrlForPlayback = "";
    public String jmpUrlForCourseIndex = "";
    public String subTitle = "";
    public String courseDateTitle = "";
    public int courseType;
    public long expDate;
    /** the task state; 5 once the video has expired */
    public int expDateState;
    public long fileSize;
    public long downloadSize;
    public int isRhLesson;
    /** the ids of the video's parts, in play order */
    public List<String> videoPartList = new ArrayList<>();

    public ContentValues toValues() {
        ContentValues values = new ContentValues();
        values.put("videoId", videoId);
        values.put("userid", userid);
        values.put("courseId", courseId);
        values.put("courseName", courseName);
        values.put("videoName", videoName);
        values.put("lessonIndex", lessonIndex);
        values.put("courseTag", courseTag);
        values.put("jmpUrlForPlayback", jmpUrlForPlayback);
        values.put("jmpUrlForCourseIndex", jmpUrlForCourseIndex);
        values.put("subTitle", subTitle);
        values.put("courseDateTitle", courseDateTitle);
        values.put("courseType", courseType);
        values.put("expDate", expDate);
        values.put("expDateState", expDateState);
        values.put("fileSize", fileSize);
        values.put("downloadSize", downloadSize);
        values.put("isRhLesson", isRhLesson);
        // The list is stored as JSON text in one TEXT column; an empty list becomes [].
        values.put("videoPartList", GSON.toJson(videoPartList));
        return values;
    }

    public static PlaybackScheduleModel from(Cursor c) {
        PlaybackScheduleModel m = new PlaybackScheduleModel();
        // Each column is found by name, so the cursor's column order does not matter, but a cursor
        // lacking any of these columns throws IllegalArgumentException.
        m.videoId = c.getString(c.getColumnIndexOrThrow("videoId"));
        m.userid = c.getString(c.getColumnIndexOrThrow("userid"));
        m.courseId = c.getLong(c.getColumnIndexOrThrow("courseId"));
        m.courseName = c.getString(c.getColumnIndexOrThrow("courseName"));
        m.videoName = c.getString(c.getColumnIndexOrThrow("videoName"));
        m.lessonIndex = c.getInt(c.getColumnIndexOrThrow("lessonIndex"));
        m.courseTag = c.getString(c.getColumnIndexOrThrow("courseTag"));
        m.jmpUrlForPlayback = c.getString(c.getColumnIndexOrThrow("jmpUrlForPlayback"));
        m.jmpUrlForCourseIndex = c.getString(c.getColumnIndexOrThrow("jmpUrlForCourseIndex"));
        m.subTitle = c.getString(c.getColumnIndexOrThrow("subTitle"));
        m.courseDateTitle = c.getString(c.getColumnIndexOrThrow("courseDateTitle"));
        m.courseType = c.getInt(c.getColumnIndexOrThrow("courseType"));
        m.expDate = c.getLong(c.getColumnIndexOrThrow("expDate"));
        m.expDateState = c.getInt(c.getColumnIndexOrThrow("expDateState"));
        m.fileSize = c.getLong(c.getColumnIndexOrThrow("fileSize"));
        m.downloadSize = c.getLong(c.getColumnIndexOrThrow("downloadSize"));
        m.isRhLesson = c.getInt(c.getColumnIndexOrThrow("isRhLesson"));
        // A NULL column or the text null parses to null; an empty list replaces it, so
        // videoPartList is never null after from.
        List<String> parts = GSON.fromJson(c.getString(c.getColumnIndexOrThrow("videoPartList")),
                new TypeToken<List<String>>() {}.getType());
        m.videoPartList = parts == null ? new ArrayList<>() : parts;
        return m;
    }
}
