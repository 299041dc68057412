package com.baidu.homework.livecommon.baseroom.flow.cache;

import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.AiEnterRoomDataManager;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.AiRoomDataCache;
import com.baidu.homework.livecommon.baseroom.aienterroom.data.cache.RecordDataCache;

/** Drops the room data of earlier rooms before a room is entered. */
public class BaseCacheClearUtil {
    public static void clearBeforeData() {
        AiRoomDataCache.INSTANCE.clear();
        AiEnterRoomDataManager.INSTANCE.clear();
        RecordDataCache.INSTANCE.clear();
    }
}
