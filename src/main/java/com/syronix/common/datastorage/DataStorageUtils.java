package com.syronix.common.datastorage;

/** Boolean flags kept in the app's data storage. */
public class DataStorageUtils {

    public static boolean getBoolean(String key) {
        return DataStorage.get(key);
    }

    public static void putBoolean(String key, boolean value) {
        DataStorage.put(key, value);
    }
}
