package com.baidu.homework.livecommon.baseroom.flow.cache;

import java.util.HashMap;
import java.util.Map;

/** What the room keeps of one lesson's data, by course and lesson id, for this process. */
public class LessonCache<T> {
    private final Map<String, T> values = new HashMap<>();

    private static String key(long courseId, long lessonId) {
        return courseId + "_" + lessonId;
    }

    public synchronized T getValue(long courseId, long lessonId) {
        return values.get(key(courseId, lessonId));
    }

    /** The value, which must be there: throws IllegalStateException when the lesson has none. */
    public synchronized T getValueForce(long courseId, long lessonId) {
        T value = values.get(key(courseId, lessonId));
        if (value == null) {
            throw new IllegalStateException("no cached value for lesson " + key(courseId, lessonId));
        }
        return value;
    }

    public synchronized void put(long courseId, long lessonId, T value) {
        values.put(key(courseId, lessonId), value);
    }
}
