/*
 * Holds the one process-wide LessonCache of TeachingInit answers that RoomData reads.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.model.TeachingInit;

/** The lessons' init answer. */
public class InitCache extends LessonCache<TeachingInit> {
    private static final InitCache INSTANCE = new InitCache();

    public static InitCache getInstance() {
        return INSTANCE;
    }
}
