/*
 * Keeps the offline replay rows in their own SQLite database and turns where clauses with ?
 * placeholders into queries, upserts, partial updates and deletes. Every call goes through db(),
 * which builds the open helper lazily and returns a writable database. The first open creates the
 * table keyed on video and user, and that key is what lets insert replace an existing row.
 */
package com.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.homework.base.ContextHolder;
import com.db.model.PlaybackScheduleModel;

import java.util.ArrayList;
import java.util.List;

/** The app's table of replay videos kept for offline play, one row per video and user. */
public class PlaybackScheduleTable {
    private static final String TABLE = "playback_schedule";
    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    private static synchronized SQLiteDatabase db() {
        // The helper is rebuilt whenever ContextHolder returns a different context object from the
        // one it was built with; synchronized keeps two threads from building it at once.
        if (helper == null || helperContext != ContextHolder.getContext()) {
            helperContext = ContextHolder.getContext();
            helper = new SQLiteOpenHelper(helperContext, "playback_schedule.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE + " (videoId TEXT, userid TEXT, courseId INTEGER, courseName TEXT,"
                            + " videoName TEXT, lessonIndex INTEGER, courseTag TEXT, jmpUrlForPlayback TEXT,"
                            + " jmpUrlForCourseIndex TEXT, subTitle TEXT, courseDateTitle TEXT, courseType INTEGER,"
                            + " expDate INTEGER, expDateState INTEGER, fileSize INTEGER, downloadSize INTEGER,"
                            + " isRhLesson INTEGER, videoPartList TEXT, PRIMARY KEY (videoId, userid))");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        // getWritableDatabase runs onCreate on first open, so the table exists before any
        // statement.
        return helper.getWritableDatabase();
    }

    /** Rows matching where, whose ? take args in order. */
    public static List<PlaybackScheduleModel> query(String where, Object... args) {
        List<PlaybackScheduleModel> list = new ArrayList<>();
        // The cursor closes when the loop ends or a row fails to convert; a null where returns
        // every row.
        try (Cursor c = db().query(TABLE, null, where, strings(args), null, null, null)) {
            while (c.moveToNext()) {
                list.add(PlaybackScheduleModel.from(c));
            }
        }
        return list;
    }

    /** Adds the row, or replaces the one of the same video and user. */
    public static void insert(PlaybackScheduleModel model) {
        db().insertWithOnConflict(TABLE, null, model.toValues(), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Writes the named columns of model into the rows matching where. */
    public static int update(PlaybackScheduleModel model, String[] columns, String where, String[] args) {
        ContentValues all = model.toValues();
        ContentValues values = new ContentValues();
        for (String column : columns) {
            // Values are copied as text, e.g. downloadSize 1024 becomes "1024", which an INTEGER
            // column stores back as an integer; the return is the count of rows changed.
            values.put(column, all.getAsString(column));
        }
        return db().update(TABLE, values, where, args);
    }

    public static int delete(String where, Object... args) {
        return db().delete(TABLE, where, strings(args));
    }

    /**
     * Each argument becomes its String.valueOf text, so a courseId of 42L binds as "42".
     */
    static String[] strings(Object[] args) {
        String[] out = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            out[i] = String.valueOf(args[i]);
        }
        return out;
    }
}
