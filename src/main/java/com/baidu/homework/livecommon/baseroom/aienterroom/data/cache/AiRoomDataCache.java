/*
 * Process-wide cache of each lesson's AI room info, keyed by "courseId_lessonId"; for example,
 * course 12 lesson 34 is stored under "12_34". Every method is synchronized on the single
 * instance.
 */
package com.baidu.homework.livecommon.baseroom.aienterroom.data.cache;

import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo;

import java.util.HashMap;
import java.util.Map;

/** The AI room's data of each lesson, fetched when the room is entered. */
public final class AiRoomDataCache {
    public static final AiRoomDataCache INSTANCE = new AiRoomDataCache();
    private final Map<String, LiveAiRoomInfo> rooms = new HashMap<>();

    public synchronized void put(long courseId, long lessonId, LiveAiRoomInfo info) {
        rooms.put(courseId + "_" + lessonId, info);
    }

    public synchronized LiveAiRoomInfo getRoomInfo(long courseId, long lessonId) {
        // Null when nothing was put for the lesson, or after clear().
        return rooms.get(courseId + "_" + lessonId);
    }

    public synchronized void clear() {
        rooms.clear();
    }
}
