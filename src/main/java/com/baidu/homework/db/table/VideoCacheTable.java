/*
 * Keeps one row per downloaded video part in a local SQLite table keyed by videoId, and maps rows
 * to and from VideoCacheModel. Each call goes through db(), which builds the open helper lazily
 * and rebuilds it when the app context changes. insert overwrites by key, while query and delete
 * take where clauses with ? arguments.
 */
package com.baidu.homework.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.baidu.homework.base.ContextHolder;
import com.baidu.homework.db.model.VideoCacheModel;

import java.util.ArrayList;
import java.util.List;

/** The app's table of downloaded video files. */
public class VideoCacheTable {
    private static final String TABLE = "video_cache";
    private static SQLiteOpenHelper helper;
    private static Context helperContext;

    private static synchronized SQLiteDatabase db() {
        // Compares contexts by identity and rebuilds the helper when ContextHolder hands out a
        // different context.
        if (helper == null || helperContext != ContextHolder.getContext()) {
            helperContext = ContextHolder.getContext();
            // Schema version 1; onUpgrade below is empty, so raising the version alone changes no
            // schema.
            helper = new SQLiteOpenHelper(helperContext, "video_cache.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE + " (videoId TEXT PRIMARY KEY, realVideoId TEXT,"
                            + " resourceId TEXT, status INTEGER, path TEXT, size INTEGER)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        // Opens the database file, creating it on first use; onCreate runs only for a new file.
        return helper.getWritableDatabase();
    }

    /** Rows matching where, whose ? take args in order. */
    public static List<VideoCacheModel> query(String where, Object... args) {
        String[] values = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            // Each argument becomes text, so ("r1", 4) gives {"r1", "4"}, because selection
            // arguments are strings.
            values[i] = String.valueOf(args[i]);
        }
        List<VideoCacheModel> list = new ArrayList<>();
        // try-with-resources closes the cursor even when a column lookup throws.
        try (Cursor c = db().query(TABLE, null, where, values, null, null, null)) {
            while (c.moveToNext()) {
                VideoCacheModel m = new VideoCacheModel();
                m.videoId = c.getString(c.getColumnIndexOrThrow("videoId"));
                m.realVideoId = c.getString(c.getColumnIndexOrThrow("realVideoId"));
                m.resourceId = c.getString(c.getColumnIndexOrThrow("resourceId"));
                m.status = c.getInt(c.getColumnIndexOrThrow("status"));
                m.path = c.getString(c.getColumnIndexOrThrow("path"));
                m.size = c.getLong(c.getColumnIndexOrThrow("size"));
                list.add(m);
            }
        }
        return list;
    }

    /** Adds the file, or replaces the row of the same part. */
    public static void insert(VideoCacheModel model) {
        ContentValues values = new ContentValues();
        values.put("videoId", model.videoId);
        values.put("realVideoId", model.realVideoId);
        values.put("resourceId", model.resourceId);
        values.put("status", model.status);
        values.put("path", model.path);
        values.put("size", model.size);
        // videoId is the primary key, so CONFLICT_REPLACE swaps out the existing row of the same
        // part instead of failing.
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static int delete(String where, String... args) {
        return db().delete(TABLE, where, args);
    }
}
