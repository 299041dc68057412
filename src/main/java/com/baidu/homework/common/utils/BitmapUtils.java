package com.baidu.homework.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/** Decoding and saving of camera photos. */
public class BitmapUtils {

    /** Decodes the file; out of memory, it tries again at half the size, up to tries times. */
    public static Bitmap decodeBitmap(String path, BitmapFactory.Options options, int tries) {
        for (int i = 0; i < tries; i++) {
            try {
                return BitmapFactory.decodeFile(path, options);
            } catch (OutOfMemoryError e) {
                options.inSampleSize = Math.max(1, options.inSampleSize) * 2;
            }
        }
        return null;
    }

    public static boolean saveBitmap(Bitmap bitmap, File file, int quality) {
        return BitmapUtil.saveToFile(bitmap, file, quality);
    }
}
