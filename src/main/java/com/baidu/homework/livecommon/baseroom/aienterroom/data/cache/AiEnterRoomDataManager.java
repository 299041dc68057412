/*
 * Process-wide store of how each lesson's AI room was entered, keyed by the string
 * "courseId_lessonId". Every method is synchronized on the single instance.
 */
package com.baidu.homework.livecommon.baseroom.aienterroom.data.cache;

import com.baidu.homework.livecommon.baseroom.aienterroom.data.AiEnterRoomData;

import java.util.HashMap;
import java.util.Map;

/** How each lesson's AI room was entered; a lesson entered plainly has jumpType 0. */
public final class AiEnterRoomDataManager {
    public static final AiEnterRoomDataManager INSTANCE = new AiEnterRoomDataManager();
    private final Map<String, AiEnterRoomData> data = new HashMap<>();

    public synchronized void put(long courseId, long lessonId, AiEnterRoomData enterRoomData) {
        data.put(courseId + "_" + lessonId, enterRoomData);
    }

    public synchronized AiEnterRoomData getData(long courseId, long lessonId) {
        AiEnterRoomData enterRoomData = data.get(courseId + "_" + lessonId);
        // A lesson that was never put gets a new (0, 0) record rather than null, so callers need
        // no null check.
        return enterRoomData != null ? enterRoomData : new AiEnterRoomData(0, 0);
    }

    public synchronized void clear() {
        data.clear();
    }
}
