package com.baidu.homework.livecommon.baseroom.aienterroom.data.cache;

import com.baidu.homework.livecommon.baseroom.aienterroom.data.RecordRoomData;

import java.util.HashMap;
import java.util.Map;

/** The recorded room's data of each lesson. */
public final class RecordDataCache {
    public static final RecordDataCache INSTANCE = new RecordDataCache();
    private final Map<String, RecordRoomData> rooms = new HashMap<>();

    public synchronized void put(long courseId, long lessonId, RecordRoomData data) {
        rooms.put(courseId + "_" + lessonId, data);
    }

    /** The lesson's data, or null when none is cached. */
    public synchronized Object getValueForce(long courseId, long lessonId) {
        return rooms.get(courseId + "_" + lessonId);
    }

    public synchronized void clear() {
        rooms.clear();
    }
}
