package com.dradenor.yike.mvp.resourcedown.mix;

import android.content.Intent;

import com.dradenor.yike.mvp.resourcedown.live.DownData;

/** The lesson the download page works for, and the room page it opens at the end. */
public class MixDownData extends DownData {
    /** The room page to open once the downloads are done (set by the download page). */
    public Class<?> toRoomClassForTemp;

    public static MixDownData convertDownFromIntent(Intent intent) {
        MixDownData data = new MixDownData();
        data.readIntent(intent);
        return data;
    }
}
