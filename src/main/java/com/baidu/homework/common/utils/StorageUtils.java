package com.baidu.homework.common.utils;

import java.io.File;

public class StorageUtils {
    /** Free bytes on the storage that holds dir; 0 when there is no dir. */
    public static long getAvailableSize(File dir) {
        return dir == null ? 0 : dir.getUsableSpace();
    }
}
