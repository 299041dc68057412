package com.baidu.homework.livecommon.baseroom.data.room;

import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;

/** A lesson's room as cached on entry: its room info (init) and set-up (initroom); a part not cached is null. */
public class RoomCache {
    public final TeachingInit.RoomInfo roomInfo;
    public final TeachingInitroom initRoom;

    private RoomCache(TeachingInit.RoomInfo roomInfo, TeachingInitroom initRoom) {
        this.roomInfo = roomInfo;
        this.initRoom = initRoom;
    }

    public static RoomCache get(long courseId, long lessonId) {
        TeachingInit init = InitCache.getInstance().getValue(courseId, lessonId);
        return new RoomCache(init == null ? null : init.roomInfo, InitRoomCache.getInstance().getValue(courseId, lessonId));
    }
}
