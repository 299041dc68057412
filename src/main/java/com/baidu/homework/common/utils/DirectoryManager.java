package com.baidu.homework.common.utils;

import com.baidu.homework.base.ContextHolder;

import java.io.File;

/** App directories; cleanup empties the cache directory when the app exits. */
public class DirectoryManager {

    public enum DirectoryType {
        CACHE, DATA
    }

    /** The app's directory of this type. */
    public static File getDirectory(DirectoryType type) {
        return type == DirectoryType.DATA ? ContextHolder.getContext().getFilesDir() : ContextHolder.getContext().getCacheDir();
    }

    public static void cleanup() {
        File cache = ContextHolder.getContext().getCacheDir();
        File[] files = cache == null ? null : cache.listFiles();
        if (files == null) return;
        for (File f : files) {
            delete(f);
        }
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) delete(c);
        }
        f.delete();
    }
}
