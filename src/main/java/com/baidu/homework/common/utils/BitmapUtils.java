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

    /** The image's width and height, read from its header. */
    public static android.graphics.Point getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new android.graphics.Point(options.outWidth, options.outHeight);
    }

    /** Decodes the file at the largest power-of-two sampling that keeps it within maxPixels. */
    public static Bitmap decodeSampledBitmap(File file, int maxPixels) {
        android.graphics.Point size = getImageSize(file.getAbsolutePath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (maxPixels > 0 && (long) size.x * size.y / ((long) options.inSampleSize * options.inSampleSize) > maxPixels) {
            options.inSampleSize *= 2;
        }
        return decodeBitmap(file.getAbsolutePath(), options, 3);
    }
}
