/*
 * Writes and reads the extras of an entry step page's intent: builderDownIntent puts the lesson
 * ids, the download list and the origin, and readIntent, which subclasses extend, reads them back.
 */
package com.dradenor.yike.mvp.resourcedown.live;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.dradenor.yike.mvp.resourcedown.core.download.input.BaseDownData;

/** The lesson an entry step page works for: its downloads and steps, and where the entry came from. */
public class DownData extends BaseDownData {
    public static final String ROOM_DOWN_INFO_LIST = "roomDownInfoList";
    public static final String FROM = "from";

    /**
     * Null when the intent carried no list; the download page then falls back to preloaded
     * downloads.
     */
    public RoomDownInfoList roomDownInfoList;
    public String from = "";

    public static DownData convertDownFromIntent(Intent intent) {
        DownData data = new DownData();
        data.readIntent(intent);
        return data;
    }

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        roomDownInfoList = (RoomDownInfoList) intent.getSerializableExtra(ROOM_DOWN_INFO_LIST);
        String from = intent.getStringExtra(FROM);
        // Kept non-null: an intent without the origin gives an empty string.
        this.from = from == null ? "" : from;
    }

    /** The intent of an entry step page for the lesson. */
    public static Intent builderDownIntent(Activity activity, Class<?> page, long lessonId, long courseId,
                                           RoomDownInfoList roomDownInfoList, String from) {
        // Takes lessonId before courseId; the list goes in as a Serializable extra, which
        // readIntent casts back.
        return new Intent(activity, page)
                .putExtra(COURSE_ID, courseId)
                .putExtra(LESSON_ID, lessonId)
                .putExtra(ROOM_DOWN_INFO_LIST, roomDownInfoList)
                .putExtra(FROM, from);
    }
}
