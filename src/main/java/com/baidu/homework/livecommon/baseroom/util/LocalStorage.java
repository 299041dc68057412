package com.baidu.homework.livecommon.baseroom.util;

import com.baidu.homework.common.net.core.json.GsonHelper;
import com.syronix.common.datastorage.DataStorage;

/** Keeps an object of the room as JSON text in the default storage, where DataStorage.getString reads it. */
public class LocalStorage {
    public static void put(String key, Object value) {
        DataStorage.putString(key, GsonHelper.getInstance().toJson(value));
    }
}
