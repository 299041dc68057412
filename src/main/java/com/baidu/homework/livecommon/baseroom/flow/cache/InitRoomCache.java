/*
 * Holds the one process-wide LessonCache of TeachingInitroom answers, which LiveRoomUtils and
 * RoomSwitchUtil read permissions and switches from.
 */
package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;

/** The lessons' initroom answer. */
public class InitRoomCache extends LessonCache<TeachingInitroom> {
    private static final InitRoomCache INSTANCE = new InitRoomCache();

    public static InitRoomCache getInstance() {
        return INSTANCE;
    }
}
