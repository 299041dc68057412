/*
 * Deletes files and copies a resource into a file; both helpers report failure as false rather
 * than throwing.
 */
package com.baidu.homework.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static boolean delete(File file) {
        return file != null && file.delete();
    }

    /** Copies a raw (or any file-backed) resource to the file; false when it cannot. */
    public static boolean copyRawResource(Context context, int resId, File to) {
        try (InputStream in = context.getResources().openRawResource(resId);
             OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream; the try block
            // closes both streams, also on failure.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
