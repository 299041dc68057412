package com.baidu.homework.common.utils;

import com.baidu.homework.base.ContextHolder;

import java.io.File;

/** App directories; cleanup empties the cache directory when the app exits. */
public class DirectoryManager {

    public enum DirectoryType {
        CACHE, DATA,
        /** Files kept only for the task at hand. */
        TMP,
        /** Photos taken or picked for the task at hand. */
        IMAGE
    }

    /** The directory of the type, made when missing. */
    public static File getDirectory(DirectoryType type) {
        if (type == DirectoryType.DATA) return ContextHolder.getContext().getFilesDir();
        if (type == DirectoryType.CACHE) return ContextHolder.getContext().getCacheDir();
        File dir = new File(ContextHolder.getContext().getCacheDir(), type == DirectoryType.IMAGE ? "image" : "tmp");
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
