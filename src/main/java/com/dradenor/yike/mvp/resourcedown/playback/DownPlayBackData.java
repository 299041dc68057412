/*
 * Reads only the lesson ids common to every entry step page from the intent, with no downloads or
 * origin.
 */
package com.dradenor.yike.mvp.resourcedown.playback;

import android.content.Intent;

import com.dradenor.yike.mvp.resourcedown.core.download.input.BaseDownData;

/** The replay an entry step page works for. */
public class DownPlayBackData extends BaseDownData {
    public static DownPlayBackData convertDownFromIntent(Intent intent) {
        DownPlayBackData data = new DownPlayBackData();
        data.readIntent(intent);
        return data;
    }
}
