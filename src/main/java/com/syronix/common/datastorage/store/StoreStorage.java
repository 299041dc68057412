/*
 * Holds a second DataStorage singleton on the store_storage file; the static helpers inherited
 * from DataStorage still read and write the data_storage file.
 */
package com.syronix.common.datastorage.store;

import com.syronix.common.datastorage.DataStorage;

/** The second store, kept apart from the default one. */
public class StoreStorage extends DataStorage {
    private static StoreStorage defaultStorage;

    private StoreStorage(String name) {
        super(name);
    }

    public static synchronized StoreStorage getDefault() {
        if (defaultStorage == null) defaultStorage = new StoreStorage("store_storage");
        return defaultStorage;
    }
}
