package com.baidu.homework.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/** Tells the media store about a new photo file. */
public class MediaUtils {

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
