/*
 * Reads and writes true/false flags in the default DataStorage's shared preferences.
 */
package com.syronix.common.datastorage;

/** Booleans in the default DataStorage. */
public class BooleanStorage {

    public static boolean get(String key, boolean defaultValue) {
        // Returns defaultValue when the key has not been stored.
        return DataStorage.getDefault().prefs().getBoolean(key, defaultValue);
    }

    public static void set(String key, boolean value) {
        // apply updates the value in memory at once and writes it to disk in the background.
        DataStorage.getDefault().prefs().edit().putBoolean(key, value).apply();
    }
}
