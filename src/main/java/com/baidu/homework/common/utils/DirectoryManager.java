package com.baidu.homework.common.utils;

import com.baidu.homework.base.ContextHolder;

import java.io.File;

/** App directories; cleanup empties the cache directory when the app exits. */
public class DirectoryManager {

    public enum DirectoryType {
        CACHE,
        /** Files kept only for the task at hand. */
        TMP
    }

    /** The directory of the type, made when missing. */
    public static File getDirectory(DirectoryType type) {
        File dir = new File(ContextHolder.getContext().getCacheDir(), type.name().toLowerCase(java.util.Locale.ROOT));
        dir.mkdirs();
        return dir;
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
