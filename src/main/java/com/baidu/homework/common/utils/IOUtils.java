/*
 * Copies a stream in 8 KB chunks until its end and returns the number of bytes copied; neither
 * stream is closed here.
 */
package com.baidu.homework.common.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stream helpers. */
public class IOUtils {

    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        for (int n; (n = in.read(buffer)) > 0; total += n) {
            out.write(buffer, 0, n);
        }
        return total;
    }
}
