package com.baidu.homework.common.utils;

import java.io.File;
import java.nio.file.Files;

/** File helpers. */
public class FileBytes {
    /** The file's bytes; null when it cannot be read. */
    public static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            return null;
        }
    }
}
