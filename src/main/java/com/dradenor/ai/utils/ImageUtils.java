package com.dradenor.ai.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

/** Image helpers of the AI module. */
public class ImageUtils {

    /** The bytes of the buffer from its start to its position. */
    public static byte[] getByteFromBuffer(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.position()];
        ByteBuffer copy = buffer.duplicate();
        copy.rewind();
        copy.get(bytes);
        return bytes;
    }

    /** Writes the image again as JPEG of this quality beside it; null when it can't be read. */
    public static File compressBitmap(File file, int quality) {
        Bitmap bitmap = file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        if (bitmap == null) {
            return null;
        }
        File out = new File(file.getParentFile(), "q" + quality + "_" + file.getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        } catch (Exception e) {
            return null;
        }
        return out;
    }
}
