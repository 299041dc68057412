package com.syronix.common.datastorage;

/** Strings in the default DataStorage; an unset key reads as "". */
public class StringStorage {

    public static String get(String key) {
        return DataStorage.getDefault().prefs().getString(key, "");
    }

    public static void put(String key, String value) {
        DataStorage.getDefault().prefs().edit().putString(key, value).apply();
    }
}
