package com.syronix.common.datastorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.homework.base.ContextHolder;

import java.io.File;
import java.util.Map;

/** A key-value store on one SharedPreferences file, with its size on disk and in use. */
public class DataStorage {
    private static DataStorage defaultStorage;
    private final String name;

    protected DataStorage(String name) {
        this.name = name;
    }

    public static synchronized DataStorage getDefault() {
        if (defaultStorage == null) defaultStorage = new DataStorage("data_storage");
        return defaultStorage;
    }

    /** a flag of the default storage, false until put */
    public static boolean get(String key) {
        return getDefault().prefs().getBoolean(key, false);
    }

    public static boolean contains(String key) {
        return getDefault().prefs().contains(key);
    }

    public static void put(String key, boolean value) {
        getDefault().prefs().edit().putBoolean(key, value).apply();
    }

    /** a text of the default storage, empty until put */
    public static String getString(String key) {
        return getDefault().prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        getDefault().prefs().edit().putString(key, value).apply();
    }

    /** a number of the default storage, 0 until put */
    public static int getInt(String key) {
        return getDefault().prefs().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        getDefault().prefs().edit().putInt(key, value).apply();
    }

    SharedPreferences prefs() {
        return ContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** bytes of the backing file */
    public long totalSize() {
        File file = new File(ContextHolder.getContext().getApplicationInfo().dataDir, "shared_prefs/" + name + ".xml");
        return file.exists() ? file.length() : 0;
    }

    /** bytes of the keys and values held */
    public long actualSize() {
        long size = 0;
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            size += entry.getKey().length() + String.valueOf(entry.getValue()).length();
        }
        return size;
    }
}
